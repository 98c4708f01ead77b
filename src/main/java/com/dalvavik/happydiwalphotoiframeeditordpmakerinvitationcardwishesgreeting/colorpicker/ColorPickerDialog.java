/*
 * Builds its content in code. The initial colour and the fixed palette are laid out row by row in
 * a vertical LinearLayout, with columns swatches per row. Each swatch's click listener captures
 * its own colour and passes it to the listener. The dialog never dismisses itself on a pick, and
 * cancelling calls onColorNotSelected.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A grid of colour swatches, the initial colour first. A tap reports the swatch's colour (the
 * caller dismisses the dialog); cancelling reports that none was chosen.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);

		void onColorNotSelected();
	}

	static final int[] COLORS = { Color.BLACK, Color.WHITE, Color.RED, Color.BLUE, Color.GREEN,
			Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY, 0xFFFF9800, 0xFF9C27B0,
			0xFF795548, 0xFFE91E63, 0xFF009688, 0xFF3F51B5 };

	public ColorPickerDialog(Context context, int initialColor,
			final OnColorSelectedListener listener, int columns) {
		super(context);
		setTitle("Pick a colour");
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(initialColor);
		for (int color : COLORS) {
			// Skipping the initial colour keeps it from showing twice. An initial colour outside
			// the palette makes the grid one longer: 16 swatches instead of 15.
			if (color != initialColor) {
				colors.add(color);
			}
		}

		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(LinearLayout.VERTICAL);
		grid.setBackgroundColor(Color.LTGRAY);
		grid.setPadding(8, 8, 8, 8);
		// This is 40 dp in pixels, so at density 3 each swatch is 120 px square.
		int size = (int) (40 * context.getResources().getDisplayMetrics().density);
		LinearLayout row = null;
		for (int i = 0; i < colors.size(); i++) {
			// A new row starts every columns swatches, so 15 swatches in 4 columns give rows of 4,
			// 4, 4 and 3. columns must be at least 1.
			if (i % columns == 0) {
				row = new LinearLayout(context);
				grid.addView(row);
			}
			final int color = colors.get(i);
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onColorSelected(color);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(6, 6, 6, 6);
			// row is never null here, because index 0 always starts a row.
			row.addView(swatch, params);
		}
		setContentView(grid);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onColorNotSelected();
			}
		});
	}
}

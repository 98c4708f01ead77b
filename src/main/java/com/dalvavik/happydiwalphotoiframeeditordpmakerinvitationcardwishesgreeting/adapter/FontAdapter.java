/*
 * Reuses the platform list row for each font path and restyles it. Every row shows the same sample
 * text, set in the typeface loaded from that row's asset path.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per font asset path: a sample text drawn in that font.
 */
public class FontAdapter extends ArrayAdapter<String> {

	public FontAdapter(Context context, ArrayList<String> fontPaths) {
		super(context, android.R.layout.simple_list_item_1, fontPaths);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) super.getView(position, convertView, parent);
		textView.setText("Happy Diwali");
		// A Typeface is created from the asset each time a row is bound, including when scrolling
		// brings a row back.
		textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
		return textView;
	}
}

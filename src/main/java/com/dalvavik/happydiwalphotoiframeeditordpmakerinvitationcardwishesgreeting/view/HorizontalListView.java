/*
 * Builds every adapter view up front into one horizontal LinearLayout inside the scroll view, and
 * turns a click on any of those views into an item-click callback. Each setAdapter call rebuilds
 * the whole row. The listener is read only when a click happens, so it may be set before or after
 * the adapter.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A scrolling row holding one view per adapter item: the editor's frame, sticker and filter
 * strips.
 */
public class HorizontalListView extends HorizontalScrollView {

	LinearLayout row;
	AdapterView.OnItemClickListener listener;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(final ListAdapter adapter) {
		// Clearing first keeps a second setAdapter from appending to the old row.
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// Passing null as the convert view gives every item a fresh view; no view is recycled.
			View view = adapter.getView(i, null, row);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// There is no AdapterView here, so the parent argument is null.
					listener.onItemClick(null, v, position, adapter.getItemId(position));
				}
			});
			row.addView(view);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}
}

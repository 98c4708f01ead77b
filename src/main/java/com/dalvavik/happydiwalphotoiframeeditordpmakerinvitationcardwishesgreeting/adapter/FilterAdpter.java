/*
 * Wraps an array of bitmaps in a list adapter. Its getView builds a fresh 150 x 150 pixel
 * ImageView for every position and ignores convertView, so no view is reused.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * Thumbnails of the filtered photos, one ImageView per bitmap.
 */
public class FilterAdpter extends ArrayAdapter<Bitmap> {

	public FilterAdpter(Context context, Bitmap[] bitmaps) {
		// Resource id 0 is passed because getView never inflates a layout.
		super(context, 0, bitmaps);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(150, 150));
		imageView.setPadding(5, 5, 5, 5);
		imageView.setImageBitmap(getItem(position));
		return imageView;
	}
}

package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Thumbnails of the filtered photos, one ImageView per bitmap.
 */
public class FilterAdpter extends BaseAdapter {

	Context context;
	Bitmap[] bitmaps;

	public FilterAdpter(Context context, Bitmap[] bitmaps) {
		this.context = context;
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		return bitmaps.length;
	}

	@Override
	public Object getItem(int position) {
		return bitmaps[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(150, 150));
		imageView.setPadding(5, 5, 5, 5);
		imageView.setImageBitmap(bitmaps[position]);
		return imageView;
	}
}

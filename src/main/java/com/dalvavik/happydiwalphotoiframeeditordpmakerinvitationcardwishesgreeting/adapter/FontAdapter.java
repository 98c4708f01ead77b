package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per font asset path: a sample text drawn in that font.
 */
public class FontAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> fontPaths;

	public FontAdapter(Context context, ArrayList<String> fontPaths) {
		this.context = context;
		this.fontPaths = fontPaths;
	}

	@Override
	public int getCount() {
		return fontPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return fontPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = new TextView(context);
		textView.setPadding(20, 20, 20, 20);
		textView.setTextSize(24);
		textView.setTextColor(Color.BLACK);
		textView.setText("Happy Diwali");
		textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths.get(position)));
		return textView;
	}
}

package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One text row per quote.
 */
public class QouteAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> quotes;
	int type;

	public QouteAdapter(Context context, ArrayList<String> quotes, int type) {
		this.context = context;
		this.quotes = quotes;
		this.type = type;
	}

	@Override
	public int getCount() {
		return quotes.size();
	}

	@Override
	public Object getItem(int position) {
		return quotes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = new TextView(context);
		textView.setPadding(20, 20, 20, 20);
		textView.setTextSize(18);
		textView.setTextColor(Color.BLACK);
		textView.setText(quotes.get(position));
		return textView;
	}
}

/*
 * Shows each quote string as the text of a platform simple_list_item_1 row. The type value is
 * stored alongside the list.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One text row per quote.
 */
public class QouteAdapter extends ArrayAdapter<String> {

	int type;

	public QouteAdapter(Context context, ArrayList<String> quotes, int type) {
		super(context, android.R.layout.simple_list_item_1, quotes);
		this.type = type;
	}
}

/*
 * Lists asset paths and makes a new fixed-size ImageView for every row. Each asset is decoded
 * twice: once for its bounds, then once, sampled, for the pixels.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Thumbnails of asset images, the frames or the stickers, one ImageView per asset path.
 */
public class FrameAdapter extends ArrayAdapter<String> {

	static final int THUMB_SIZE = 150;

	public FrameAdapter(Context context, ArrayList<String> imagePaths) {
		super(context, 0, imagePaths);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(THUMB_SIZE, THUMB_SIZE));
		imageView.setPadding(5, 5, 5, 5);
		try {
			// Bounds first, so the thumbnail is decoded at about THUMB_SIZE.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream inputStream = getContext().getAssets().open(getItem(position));
			BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
			options.inJustDecodeBounds = false;
			// A 600 x 900 asset gives 900 / 150 = 6, which BitmapFactory rounds down to the power
			// of two 4, giving a 225-pixel-high bitmap. An asset smaller than 150 gives 0, which
			// counts as 1.
			options.inSampleSize = Math.max(options.outWidth, options.outHeight) / THUMB_SIZE;
			// The first stream was read through by the bounds pass, so the asset is opened again.
			inputStream = getContext().getAssets().open(getItem(position));
			imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream, null, options));
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageView;
	}
}

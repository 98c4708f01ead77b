/*
 * Each decoder reads the image twice: once for bounds only, then once for pixels at a power-of-two
 * sample size, so a large photo is not decoded at full size. Both the uri path and
 * adjustImageOrientation read the EXIF tag and pass it to rotate, which handles plain rotations
 * only.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes picked and captured photos at about screen size, turned upright by their EXIF
 * orientation.
 */
public class BitmapCompression {

	/**
	 * Decodes the image at uri so its longer side is at most maxSide, then rotates it by the
	 * orientation its EXIF data gives.
	 */
	public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxSide)
			throws IOException {
		ContentResolver resolver = context.getContentResolver();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Each pass opens a fresh stream, because the one before has been read through.
		InputStream inputStream = resolver.openInputStream(uri);
		BitmapFactory.decodeStream(inputStream, null, options);
		inputStream.close();

		options.inJustDecodeBounds = false;
		// A 4000 x 3000 photo with maxSide 1080 gives 4000 / 1080 = 3, applied as 2, so a 2000 x
		// 1500 bitmap is decoded.
		options.inSampleSize = Math.max(options.outWidth, options.outHeight) / maxSide;
		inputStream = resolver.openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		inputStream.close();

		// inSampleSize works in powers of two, so the decoded image can still be too large.
		int longerSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longerSide > maxSide) {
			// Continuing the example, longerSide 2000 gives 1080 x 810, keeping the aspect ratio
			// up to integer rounding.
			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSide / longerSide,
					bitmap.getHeight() * maxSide / longerSide, true);
		}

		inputStream = resolver.openInputStream(uri);
		// The platform ExifInterface constructor that takes an InputStream needs API 24.
		int orientation = new ExifInterface(inputStream).getAttributeInt(
				ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		inputStream.close();
		return rotate(bitmap, orientation);
	}

	/** Decodes the file, sampled down so it is about width x height. */
	public static Bitmap decodeFile(File file, int height, int width) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		options.inJustDecodeBounds = false;
		// The larger of the two ratios is used, so neither side ends far above its target. Note
		// the height-first parameter order: 3000 x 4000 with height 800 and width 600 gives max(5,
		// 5) = 5, applied as 4.
		options.inSampleSize = Math.max(options.outWidth / width, options.outHeight / height);
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/** Rotates the bitmap by the orientation in the file's EXIF data. */
	public static Bitmap adjustImageOrientation(File file, Bitmap bitmap) {
		try {
			int orientation = new ExifInterface(file.getPath()).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			return rotate(bitmap, orientation);
		} catch (IOException e) {
			e.printStackTrace();
			return bitmap;
		}
	}

	private static Bitmap rotate(Bitmap bitmap, int orientation) {
		int degrees;
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			degrees = 90;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			degrees = 180;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			degrees = 270;
		} else {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// A 90 or 270 degree rotation swaps width and height in the new bitmap. The filter flag
		// smooths the resampled pixels.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				true);
	}
}

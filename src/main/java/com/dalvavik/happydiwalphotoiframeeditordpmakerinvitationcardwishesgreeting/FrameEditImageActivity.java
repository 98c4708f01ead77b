/*
 * Runs a photo-frame editor in which a frame bitmap from the assets is shown full screen over a
 * user photo. The photo can be dragged, pinched and rotated, and text, quote and image stickers
 * are stacked on top before the whole canvas is saved as a PNG. Photos from the gallery or camera
 * are scaled to fit the canvas and sent to CropImageActivity, and the cropped Utils.cropPhoto is
 * what photoView shows and what every filter starts from. Frame, sticker and font lists all reuse
 * the shared assetNames array, so a list click resolves its position against whichever folder was
 * listed last. Saving hides edit handles and panels, snapshots canvasLayout on the main thread,
 * writes the file on a worker thread and then opens ShareDeleteActivity.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.adapter.FilterAdpter;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.adapter.FontAdapter;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.adapter.FrameAdapter;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.adapter.QouteAdapter;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.colorpicker.ColorPickerDialog;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.database.DataBaseHelper;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.gesturedetector.ScaleGestureDetector;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.gesturedetector.Vector2D;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.potrateframe.PortraitUtils;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.BitmapCompression;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.view.BubbleInputDialog;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.view.BubbleTextView;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.view.HorizontalListView;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.view.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;

public class FrameEditImageActivity extends Activity implements OnClickListener{

	/**
	 * Directory and file of the most recent save, set by SaveData on its worker thread; they are
	 * static, so they outlive this activity instance.
	 */
	public static File fileName;
	public static File file_path;
	/**
	 * frameBitmap is the selected frame that the photo is positioned against, photoBitmap the
	 * decoded gallery or camera image, stickerBitmap the input that addStickerView reads, and
	 * canvasBitmap the snapshot taken in SaveData.onPreExecute.
	 */
	Bitmap frameBitmap, photoBitmap,stickerBitmap,canvasBitmap;
	ImageView photoFrameView, photoView, backButton, saveButton,
			galleryButton, frameButton, stickerButton, textStickerButton, quoteButton, filterButton;
	LinearLayout optionLayout;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	public BubbleInputDialog mBubbleInputDialog;
	/**
	 * Text overlay currently in edit mode, or null until the first bubble is added.
	 */
	public BubbleTextView mCurrentEditTextView;
	RelativeLayout canvasLayout,filterLayout;
	ImageView colorButton, fontButton,doneButton;
	HorizontalListView frameListView;
	/**
	 * Sticker overlay currently in edit mode, or null until the first sticker is added.
	 */
	public StickerView mCurrentView;
	/**
	 * All overlays in the order they were added; the onTop callbacks move an entry to the end.
	 */
	public ArrayList<View> mViews;
	PopupWindow pickImagePopup;
	TextView galleryText, cameraText;
	/**
	 * Paths and bare names of the last listed asset folder. onCreate, FrameList, StickerList and
	 * FontPopupWindow all overwrite them, and their click handlers read them at click time.
	 */
	ArrayList assetPaths;
	public AssetManager assetManager;
	String[] assetNames;
	ProgressDialog progressDialog;
	HorizontalListView stickerListView;
	HorizontalListView filterListView;

	PopupWindow fontPopup;
	FontAdapter fontAdapter;
	LinearLayout textListLayout;
	RelativeLayout frameLayout;
	RelativeLayout stickerLayout;

	EditText stickerEditText;
	Typeface fontTypeface;

	QouteAdapter quoteAdapter;
	FrameAdapter frameAdapter;
	ColorPickerDialog colorPickerDialog;
	/**
	 * Colour shared by both colour pickers; addBubble applies it to each new bubble and to the
	 * entry field.
	 */
	int textColor=Color.BLUE;
	ArrayList quotes;
	TextView fontPreviewText;
	ImageView editColorIcon,editFontStyleIcon,editDoneIcon;
	FrameAdapter stickerAdapter;
	/**
	 * Previews for the seven GPU filters, filled by FilterList in the same order its click handler
	 * uses for positions 0 to 6.
	 */
	Bitmap[] filterBitmaps = new Bitmap[7];
	FilterAdpter filterAdapter;
	GPUImage gpuImage;
	/**
	 * Size passed to each BubbleTextView created in addBubble.
	 */
	int textSize =30;

	/**
	 * Turns off edit mode on the current sticker and the current text overlay, then makes the
	 * given text overlay current and editable. The argument must not be null, since setInEdit is
	 * called on it.
	 */
	public void setCurrentEdit(BubbleTextView bubbleTextView) {
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		if (mCurrentEditTextView != null) {
			mCurrentEditTextView.setInEdit(false);
		}
		mCurrentEditTextView = bubbleTextView;
		mCurrentEditTextView.setInEdit(true);
	}

	/**
	 * Same switch as the text overload, but the new current overlay is a sticker;
	 * mCurrentEditTextView keeps pointing at the old text view, now with edit mode off.
	 */
	public void setCurrentEdit(StickerView stickerView) {
		if (mCurrentView != null)
			mCurrentView.setInEdit(false);
		if (mCurrentEditTextView != null)
			mCurrentEditTextView.setInEdit(false);
		mCurrentView = stickerView;
		mCurrentView.setInEdit(true);
	}

	/**
	 * Turns random bright pixels white: for each pixel a threshold in 0..254 is drawn, and the
	 * pixel becomes white only if its red, green and blue all exceed it. For (200, 180, 220), a
	 * threshold of 150 whitens it and 190 leaves it, so brighter pixels are whitened more often
	 * and pure black never is.
	 */
	public static Bitmap applySnowEffect(Bitmap src) {
		// image size
		int width = src.getWidth();
		int height = src.getHeight();
		// Row-major copy of the image, so the pixel at row i and column j sits at index i * width
		// + j.
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);

		Random r = new Random();

		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int pos = i * width + j;

				int red = Color.red(pixels[pos]);
				int green = Color.green(pixels[pos]);
				int blue = Color.blue(pixels[pos]);
				int rand = r.nextInt(255);
				if (red > rand && green > rand && blue > rand) {
					pixels[pos] = Color.rgb(255, 255, 255); // white
				}
			}

		}
		// create output bitmap
		Bitmap bmOut = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		// The output is RGB_565, so any alpha in src is dropped.
		bmOut.setPixels(pixels, 0, width, 0, 0, width, height);

		return bmOut;
	}

	/**
	 * Shows the chosen quote in a popup where its colour and font can be changed; Done turns the
	 * styled text into a bitmap sticker. Any exception while building the popup is swallowed, so
	 * the popup may simply not appear.
	 */
	public void EditFontPopupWindow(final String selectedQoute) {
		try {
			LayoutInflater viewGroupLayout = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View fontPopupView = viewGroupLayout.inflate(
					R.layout.edit_font_popup_window, null);
			final PopupWindow fontPopupWindow = new PopupWindow(fontPopupView,
					LayoutParams.WRAP_CONTENT, Utils.getScreenWidth(), true);
			fontPopupWindow
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			fontPopupWindow.setOutsideTouchable(true);
			fontPopupWindow.showAtLocation(canvasLayout, Gravity.CENTER, 0, 0);

			fontPreviewText = (TextView) fontPopupView
					.findViewById(R.id.editFont);
			editColorIcon = (ImageView) fontPopupView
					.findViewById(R.id.ivEditColor);
			editFontStyleIcon = (ImageView) fontPopupView
					.findViewById(R.id.ivEditFontStyle);
			editDoneIcon = (ImageView) fontPopupView
					.findViewById(R.id.ivEditDone);

			fontPreviewText.setText(selectedQoute);

			editColorIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A chosen colour is stored in textColor, so later bubbles use it too; the
					// dialog is dismissed from its own callback.
					colorPickerDialog = new ColorPickerDialog(
							FrameEditImageActivity.this, Color.BLUE,
							new ColorPickerDialog.OnColorSelectedListener() {

								@Override
								public void onColorSelected(int color) {
									try {
										textColor = color;
										fontPreviewText.setTextColor(color);
									} catch (Exception e) {
										e.printStackTrace();
									}

									colorPickerDialog.dismiss();

								}

								@Override
								public void onColorNotSelected() {

								}
							}, 5);

					colorPickerDialog.show();

				}
			});

			editFontStyleIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Mode 1 makes the font list target fontPreviewText rather than
					// stickerEditText.
					FontPopupWindow(1);

				}

			});

			editDoneIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removing the background before the drawing cache is built keeps it out of
					// the sticker bitmap.
					fontPreviewText.setBackgroundResource(0);
					fontPreviewText.setDrawingCacheEnabled(true);
					fontPreviewText.buildDrawingCache();
					// addStickerView reads stickerBitmap, so it must be assigned before that call.
					stickerBitmap = Bitmap.createBitmap(fontPreviewText.getDrawingCache());

					addStickerView();
					fontPopupWindow.dismiss();
				}

			});

		} catch (Exception e) {

		}

	}

	/**
	 * Shows the filter panel with seven previews, each made by a fresh GPUImage over
	 * Utils.cropPhoto. A tap renders the chosen filter over Utils.cropPhoto again and shows it in
	 * photoView, so filters replace one another and never stack.
	 */
	public void FilterList() {

		filterLayout.setVisibility(View.VISIBLE);
		// GrayScale
		gpuImage = new GPUImage(FrameEditImageActivity.this);
		GPUImageFilter filter = new GPUImageGrayscaleFilter();
	        gpuImage.setFilter(filter);
	        Bitmap grayScale = gpuImage.getBitmapWithFilterApplied(Utils.cropPhoto);
        filterBitmaps[0] = grayScale;

		// Dilation
        gpuImage = new GPUImage(FrameEditImageActivity.this);
		gpuImage.setFilter(new GPUImageDilationFilter());
		Bitmap dilation = gpuImage.getBitmapWithFilterApplied(Utils.cropPhoto);
		filterBitmaps[1] = dilation;

		// Emboss
		gpuImage = new GPUImage(FrameEditImageActivity.this);
		gpuImage.setFilter(new GPUImageEmbossFilter());
		Bitmap emboss = gpuImage.getBitmapWithFilterApplied(Utils.cropPhoto);
		filterBitmaps[2] = emboss;

		// Monochrome
		gpuImage = new GPUImage(FrameEditImageActivity.this);
		gpuImage.setFilter(new GPUImageMonochromeFilter());
		Bitmap monochrome = gpuImage.getBitmapWithFilterApplied(Utils.cropPhoto);
		filterBitmaps[3] = monochrome;

		// Dissolve blend
		gpuImage = new GPUImage(FrameEditImageActivity.this);
		gpuImage.setFilter(new GPUImageDissolveBlendFilter());
		Bitmap Solid = gpuImage.getBitmapWithFilterApplied(Utils.cropPhoto);
		filterBitmaps[4] = Solid;

		// Box Blur
		gpuImage = new GPUImage(FrameEditImageActivity.this);
		gpuImage.setFilter(new GPUImageBoxBlurFilter());
		Bitmap BoxBlur = gpuImage.getBitmapWithFilterApplied(Utils.cropPhoto);
		filterBitmaps[5] = BoxBlur;

		// Kuwahara
		gpuImage = new GPUImage(FrameEditImageActivity.this);
		gpuImage.setFilter(new GPUImageKuwaharaFilter());
		Bitmap kuwaharaFilter = gpuImage.getBitmapWithFilterApplied(Utils.cropPhoto);
		filterBitmaps[6] = kuwaharaFilter;

		filterAdapter = new FilterAdpter(this, filterBitmaps);
		filterListView.setAdapter(filterAdapter);
		filterListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 to 6 set up gpuImage with the filter in the same slot of
				// filterBitmaps and fall through to the render below. Position 7 shows the snow
				// effect instead, and any other position returns with the photo unchanged.
				if (position == 0) {
					gpuImage = new GPUImage(FrameEditImageActivity.this);
					GPUImageFilter filter = new GPUImageGrayscaleFilter();
					gpuImage.setFilter(filter);

				} else if (position == 1) {
					gpuImage = new GPUImage(FrameEditImageActivity.this);
					gpuImage.setFilter(new GPUImageDilationFilter());
				} else if (position == 2) {
					gpuImage = new GPUImage(FrameEditImageActivity.this);
					gpuImage.setFilter(new GPUImageEmbossFilter());
				} else if (position == 3) {
					gpuImage = new GPUImage(FrameEditImageActivity.this);
					gpuImage.setFilter(new GPUImageMonochromeFilter());
				} else if (position == 4) {
					gpuImage = new GPUImage(FrameEditImageActivity.this);
					gpuImage.setFilter(new GPUImageDissolveBlendFilter());
				} else if (position == 5) {
					gpuImage = new GPUImage(FrameEditImageActivity.this);
					gpuImage.setFilter(new GPUImageBoxBlurFilter());
				} else if (position == 6) {
					gpuImage = new GPUImage(FrameEditImageActivity.this);
					gpuImage.setFilter(new GPUImageKuwaharaFilter());
				} else {
					if (position == 7) {
						photoView.setImageBitmap(applySnowEffect(Utils.cropPhoto));
					}
					return;
				}
	            // Renders from Utils.cropPhoto, not from what photoView currently shows.
	            Bitmap grayScale = gpuImage.getBitmapWithFilterApplied(Utils.cropPhoto);
				photoView.setImageBitmap(grayScale);
			}
		});
	}

	/**
	 * Binds the layout's views and routes all panel-button clicks to onClick; it must run after
	 * setContentView and before any other method here touches a view.
	 */
	public void FindId() {
		canvasLayout = (RelativeLayout) findViewById(R.id.relative);
		optionLayout = (LinearLayout) findViewById(R.id.optionLayout);
		backButton = (ImageView) findViewById(R.id.ivBack);
		saveButton = (ImageView) findViewById(R.id.ivSave);
		photoFrameView = (ImageView) findViewById(R.id.ivPhotoFrame);
		photoView = (ImageView) findViewById(R.id.ivPhoto);
		galleryButton = (ImageView) findViewById(R.id.ivGallery);
		frameButton = (ImageView) findViewById(R.id.ivFrame);
		stickerButton = (ImageView) findViewById(R.id.ivSticker);
		textStickerButton = (ImageView) findViewById(R.id.ivTextSticker);
		quoteButton = (ImageView) findViewById(R.id.ivQoute);
		filterButton = (ImageView) findViewById(R.id.ivFilter);
		frameListView = (HorizontalListView) findViewById(R.id.frameListView);
		stickerListView = (HorizontalListView) findViewById(R.id.stickerListView);
		filterListView = (HorizontalListView) findViewById(R.id.filterListView);
		frameLayout = (RelativeLayout) findViewById(R.id.relativeFrame);
		stickerLayout = (RelativeLayout) findViewById(R.id.relativeSticker);
		filterLayout = (RelativeLayout) findViewById(R.id.relativeFilter);
		textListLayout = (LinearLayout) findViewById(R.id.txtListView);
		stickerEditText = (EditText) findViewById(R.id.editSticker);
		colorButton = (ImageView) findViewById(R.id.ivColor);
		fontButton = (ImageView) findViewById(R.id.ivFont);
		doneButton = (ImageView) findViewById(R.id.ivDone);

		colorButton.setOnClickListener(this);
		fontButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		frameButton.setOnClickListener(this);
		stickerButton.setOnClickListener(this);
		textStickerButton.setOnClickListener(this);
		quoteButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

	}

	/**
	 * Lists the fonts under the Font asset folder in a popup. Mode 0 applies the chosen typeface
	 * to stickerEditText and any other mode applies it to fontPreviewText. The choice is also kept
	 * in fontTypeface, which addBubble passes to each new text overlay.
	 */
	public void FontPopupWindow(final int mode) {

		try {
			try {
				assetPaths = new ArrayList<String>();
				// If listing throws, assetPaths stays empty while assetNames keeps the folder
				// listed before.
				assetNames = assetManager.list("Font");
				for (int i = 0; i < assetNames.length; i++) {
					assetPaths.add("Font/" + assetNames[i]);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			LayoutInflater viewGroupLayout = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View fontPopupView = viewGroupLayout.inflate(
					R.layout.font_popup_window, null);
			fontPopup = new PopupWindow(fontPopupView,
					LayoutParams.WRAP_CONTENT, Utils.getScreenWidth(), true);
			fontPopup
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			fontPopup.setOutsideTouchable(true);
			fontPopup.showAtLocation(canvasLayout, Gravity.CENTER, 0, 0);
			ListView fontGridView = (ListView) fontPopupView
					.findViewById(R.id.fontGrid);

			fontAdapter = new FontAdapter(this, assetPaths);
			fontGridView.setAdapter(fontAdapter);

			fontGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {

					// Reads assetNames at click time, so the typeface name resolves against the
					// last listed folder.
					fontTypeface = Typeface.createFromAsset(getAssets(),
							"Font/" + assetNames[position]);
					if (mode == 0) {
						stickerEditText.setTypeface(fontTypeface);
					} else {
						fontPreviewText.setTypeface(fontTypeface);
					}

					fontPopup.dismiss();
				}
			});

		} catch (Exception e) {

		}
	}

	/**
	 * Loads the frames of the current Utils.categoryName folder into the frame strip. A tap swaps
	 * in that frame, hides the panel and moves the photo against the new frame.
	 */
	public void FrameList() {

		try {
			assetPaths = new ArrayList<String>();
			assetNames = assetManager.list(Utils.categoryName);
			for (int i = 0; i < assetNames.length; i++) {
				assetPaths.add(Utils.categoryName + "/" + assetNames[i]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		frameAdapter = new FrameAdapter(this, assetPaths);
		frameListView.setAdapter(frameAdapter);
		frameListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					InputStream inputStream;
					inputStream = assetManager.open(Utils.categoryName + "/"
							+ assetNames[position]);
					frameBitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					photoFrameView.setImageBitmap(frameBitmap);
					frameLayout.setVisibility(View.GONE);
					System.gc();
					// move the photo to the first frame pixel above the threshold
					outer:
					for (int i = 0; i < frameBitmap.getWidth(); i++) {
						for (int j = 0; j < frameBitmap.getHeight(); j++) {
							// getPixel returns packed ARGB as a signed int, so any pixel with
							// alpha 0x80 or more is negative and never passes. For example, opaque
							// white is -1, while a transparent pixel 0x00000020 (32) passes.
							// Columns are scanned left to right, each top to bottom, and if
							// nothing passes the photo keeps its position.
							if (frameBitmap.getPixel(i, j) > 30) {
								// Bitmap pixel coordinates are used directly as the view position.
								photoView.setX(i);
								photoView.setY(j);
								System.gc();
								break outer;
							}
						}
					}
					System.gc();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Loads every quote from the bundled database into a popup list; tapping one closes the popup
	 * and opens EditFontPopupWindow with that text. It reuses the font popup layout and the
	 * fontPopup field.
	 */
	public void QoutePopupWindow() {
		try {
			LayoutInflater viewGroupLayout = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View fontPopupView = viewGroupLayout.inflate(
					R.layout.font_popup_window, null);
			fontPopup = new PopupWindow(fontPopupView,
					Utils.getScreenWidth() - 200, Utils.getScreenHeight() - 400,
					true);
			fontPopup
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			fontPopup.setOutsideTouchable(true);
			fontPopup.showAtLocation(canvasLayout, Gravity.CENTER, 0, 0);
			ListView qouteListView = (ListView) fontPopupView
					.findViewById(R.id.fontGrid);

			DataBaseHelper db = new DataBaseHelper(getApplicationContext());
			try {
				// The database is created and opened before querying. An IOException here leaves
				// the list without an adapter, but the click handler below is still attached.
				db.createDataBase();
				db.openDataBase();
				db.getWritableDatabase();

				Cursor cursor = db.Qoutes();
				// Takes column 1 of each row. quotes is rebuilt only when the cursor has a row;
				// otherwise the list from an earlier call is kept.
				if (cursor.moveToFirst()) {
					quotes = new ArrayList();
					do {
						String Qoute = cursor.getString(1);
						quotes.add(Qoute);
					} while (cursor.moveToNext());
				}
				cursor.close();
				db.close();
				quoteAdapter = new QouteAdapter(this, quotes, 0);
				qouteListView.setAdapter(quoteAdapter);

			} catch (IOException io) {
				io.printStackTrace();
			}

			qouteListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
										int position, long id) {
					fontPopup.dismiss();
					// quotes.get(position) relies on the adapter having been built from this same
					// list.
					EditFontPopupWindow((String) quotes.get(position));
				}
			});

		} catch (Exception e) {

		}

	}

	/**
	 * Loads the Sticker asset folder into the sticker strip. A tap decodes that image into
	 * stickerBitmap, hides the panel and adds it as a new StickerView.
	 */
	public void StickerList() {

		try {
			assetPaths = new ArrayList<String>();
			assetNames = assetManager.list("Sticker");
			for (int i = 0; i < assetNames.length; i++) {
				assetPaths.add("Sticker/" + assetNames[i]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		stickerAdapter = new FrameAdapter(this, assetPaths);
		stickerListView.setAdapter(stickerAdapter);
		stickerListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					InputStream inputStream;
					inputStream = assetManager.open("Sticker" + "/"
							+ assetNames[position]);
					stickerBitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					stickerLayout.setVisibility(View.GONE);

					addStickerView();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Creates a text overlay on a transparent bitmap sized from the string's measured bounds and
	 * wires its delete, edit, bring-to-front and tap callbacks. It then adds the overlay over the
	 * canvas and makes it the current edit target.
	 */
	public void addBubble(String stringText) {
		final BubbleTextView textView = new BubbleTextView(this, Color.WHITE, 0);

		// A throwaway TextView supplies a Paint with default text settings, used only to measure
		// the string.
		TextView myTextView = new TextView(this);
		myTextView.setText(stringText.toString());
		String text = myTextView.getText().toString();
		Rect bounds = new Rect();
		Paint textPaint = myTextView.getPaint();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		int height = bounds.height();
		int width1 = bounds.width();
		int width = 50;
		int width50 = 50;
		int width100 = 100;
		int width150 = 150;
		int width200 = 200;
		int width250 = 250;
		int width300 = 300;
		int width350 = 350;
		int width400 = 400;
		int width450 = 450;
		int width500 = 500;
		// When width1 is 50 or more, the inner test width1 < 50 is false, so control goes straight
		// to width = width1 + 200 and none of the deeper branches run; narrower text keeps width
		// 50.
		if (width1 >= width50) {
			if (width1 < width50) {
				if (width1 < width100) {
					if (width1 >= width150) {
						width = width1 + 200;
					} else {
						if (width1 < width200) {
							if (width1 >= width250) {
								width = width1 + 400;
							} else {
								if (width1 >= width300) {
									width = width1 + 450;
								} else {
									if (width1 >= width350) {
										width = width1 + 500;

									} else {
										if (width1 >= width400) {
											width = width1 + 550;

										} else {
											if (width1 >= width450) {
												width = width1 + 600;

											} else {
												if (width1 >= width500) {
													width = width1 + 650;

												} else {
													width = 0;
												}
											}

										}
									}
								}
							}
						} else {
							width = width1 + 300;

						}
					}
				} else {
					width = width1 + 300;

				}

			} else {
				width = width1 + 200;
			}

		}

		textView.setText(stringText);
		textView.setTextColor(textColor);
		stickerEditText.setTextColor(textColor);
		textView.setTextSize(textSize);
		// Padding is added here: text measured 120 by 20 pixels gets a 360 by 90 bitmap, and
		// 30-wide text gets a width of 90.
		width += 40;
		height += 70;

		// ARGB_8888 cleared to transparent, so only what BubbleTextView draws is visible.
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.TRANSPARENT);
		textView.setImageBitmap(bitmap);
		textView.setTextTypeface(fontTypeface);

		textView.setOperationListener(new BubbleTextView.OperationListener() {
			@Override
			public void onDeleteClick() {
				// Removes the overlay from both the tracking list and the canvas.
				mViews.remove(textView);
				canvasLayout.removeView(textView);
			}

			@Override
			public void onEdit(BubbleTextView bubbleTextView) {
				// The passed view ends up current with edit mode on. mCurrentEditTextView must
				// already be non-null, as it is after addBubble's setCurrentEdit.
				if (null != bubbleTextView)
					bubbleTextView.setInEdit(false);
				mCurrentEditTextView.setInEdit(false);
				mCurrentEditTextView = bubbleTextView;
				mCurrentEditTextView.setInEdit(true);

			}

			@Override
			public void onTop(BubbleTextView bubbleTextView) {
				// Moves the view to the end of mViews unless it is already last; only the list
				// order changes here, not the child order of canvasLayout.
				int position = mViews.indexOf(bubbleTextView);
				if (position == mViews.size() - 1) {
					return;
				}
				BubbleTextView bubbleTextView2 = (BubbleTextView) mViews
						.remove(position);
				mViews.add(mViews.size(), bubbleTextView2);
			}

			@Override
			public void onClick(BubbleTextView bubbleTextView) {
				// Hands the tapped overlay to the shared input dialog, whose completion callback
				// from onCreate writes the edited text back.
				mBubbleInputDialog.setBubbleTextView(bubbleTextView);
				mBubbleInputDialog.show();
			}
		});
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// MATCH_PARENT makes the overlay cover the whole canvas, and later overlays are drawn
		// above earlier ones.
		canvasLayout.addView(textView, layoutParams);
		mViews.add(textView);
		setCurrentEdit(textView);

	}

	/**
	 * Wraps the current stickerBitmap in a StickerView with delete, edit and bring-to-front
	 * callbacks, places it over the whole canvas and makes it current.
	 */
	public void addStickerView() {
		final StickerView stickerView = new StickerView(this);
		stickerView.setBitmap(stickerBitmap);
		stickerView.setOperationListener(new StickerView.OperationListener() {

			@Override
			public void onDeleteClick() {
				mViews.remove(stickerView);
				canvasLayout.removeView(stickerView);
			}

			@Override
			public void onEdit(StickerView stickerView) {
				if (null != stickerView)
					stickerView.setInEdit(false);
				// mCurrentView must already be non-null, as it is after addStickerView's
				// setCurrentEdit.
				mCurrentView.setInEdit(false);
				mCurrentView = stickerView;
				mCurrentView.setInEdit(true);

			}

			@Override
			public void onTop(StickerView stickerView) {
				int position = mViews.indexOf(stickerView);
				if (position == mViews.size() - 1) {
					return;
				}
				StickerView stickerView2 = (StickerView) mViews
						.remove(position);
				mViews.add(mViews.size(), stickerView2);

			}

		});
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		canvasLayout.addView(stickerView, layoutParams);
		mViews.add(stickerView);
		setCurrentEdit(stickerView);

	}

	/**
	 * Scales Utils.photo to the largest size that fits canvasLayout with the same aspect ratio,
	 * using integer arithmetic. With a 1080 by 1500 canvas, a 4000 by 3000 photo gives height
	 * 3000*1080/4000 = 810 and comes out 1080 by 810. A 3000 by 4000 photo gives width 1125, which
	 * is too wide, so height becomes 1500*1080/1125 = 1440 and it comes out 1080 by 1440.
	 */
	public Bitmap bitmapResize() {

		int maxWidth = canvasLayout.getWidth();
		int maxHeight = canvasLayout.getHeight();
		int photoWidth = Utils.photo.getWidth();
		int photoHeight = Utils.photo.getHeight();
		int sideTemp = 0;
		if (photoWidth >= photoHeight) {
			sideTemp = (photoHeight * maxWidth) / photoWidth;
			// Fitting to the full width made it too tall, so the width shrinks by the same factor
			// instead.
			if (sideTemp > maxHeight) {
				maxWidth = (maxWidth * maxHeight) / sideTemp;
			} else {
				maxHeight = sideTemp;
			}

		} else {
			sideTemp = (photoWidth * maxHeight) / photoHeight;
			if (sideTemp > maxWidth) {
				maxHeight = (maxHeight * maxWidth) / sideTemp;
			} else {
				maxWidth = sideTemp;
			}
		}
		return Bitmap.createScaledBitmap(Utils.photo, maxWidth, maxHeight, true);
	}

	/**
	 * The result comes back in onActivityResult with request code 1.
	 */
	public void choosePictureFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, "select image"), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent in = null;
		if (requestCode == 1) {

			if (resultCode == Activity.RESULT_OK && null != data) {
				final Uri selectedImageUri = data.getData();
				// With a null URI nothing is decoded, but the crop screen is still opened on
				// whatever Utils.photo already holds.
				if (selectedImageUri != null) {
					try {
						// If this throws, nothing is resized or cropped: the photo stays as it was.
						photoBitmap = BitmapCompression
								.getCorrectlyOrientedImage(
										getApplicationContext(),
										selectedImageUri,
										Utils.getScreenHeight());
						// Copied as mutable ARGB_8888 before it becomes Utils.photo.
						photoBitmap = photoBitmap.copy(Bitmap.Config.ARGB_8888,
								true);

					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					// bitmapResize reads Utils.photo, so it must be assigned before the call.
					Utils.photo = photoBitmap;
					Utils.photo = bitmapResize();

				}
				in = new Intent(FrameEditImageActivity.this,
						CropImageActivity.class);
				startActivityForResult(in, Utils.landScapeFrm);
			}

		} else if (requestCode == 2) {

			if (resultCode == RESULT_OK) {

				// The camera wrote into MainActivity.mFileTemp, the file passed as EXTRA_OUTPUT in
				// pickImg_pop.
				File file = MainActivity.mFileTemp;
				try {

					// The captured file is decoded and rewritten in place as JPEG at quality 90.
					// Failures are only logged, and the steps below still run from the same file.
					InputStream cameraStream = getContentResolver().openInputStream(
							Uri.fromFile(file));
					Bitmap bitmap = BitmapFactory.decodeStream(cameraStream);
					cameraStream.close();

					Utils.photo = bitmap;
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

					out.flush();
					out.close();

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Decodes again within screen bounds and then applies the file's orientation.
				photoBitmap = BitmapCompression.decodeFile(
						MainActivity.mFileTemp, Utils.getScreenHeight(),
						Utils.getScreenWidth());
				photoBitmap = BitmapCompression.adjustImageOrientation(
						MainActivity.mFileTemp, photoBitmap);

				photoBitmap = photoBitmap.copy(Bitmap.Config.ARGB_8888, true);
				Utils.photo = photoBitmap;
				Utils.photo = bitmapResize();
				in = new Intent(FrameEditImageActivity.this,
						CropImageActivity.class);
				startActivityForResult(in, Utils.landScapeFrm);
			}
		}

		if (requestCode == Utils.landScapeFrm) {
			// A cancelled crop leaves photoView unchanged.
			if (resultCode == Activity.RESULT_OK) {

				// Utils.cropPhoto is filled by the crop screen; the frame scan below is the same
				// as in onCreate and FrameList.
				photoView.setImageBitmap(Utils.cropPhoto);
				System.gc();
				// move the photo to the first frame pixel above the threshold
				outer:
				for (int i = 0; i < frameBitmap.getWidth(); i++) {
					for (int j = 0; j < frameBitmap.getHeight(); j++) {
						if (frameBitmap.getPixel(i, j) > 30) {
							photoView.setX(i);
							photoView.setY(j);
							System.gc();
							break outer;
						}
					}
				}
				System.gc();
			}

		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(FrameEditImageActivity.this,AllFrameActivity.class));
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			onBackPressed();
		} else if (view == saveButton) {
			try {
				if (null != mCurrentView)
					mCurrentView.setInEdit(false);
				if (null != mCurrentEditTextView)
					mCurrentEditTextView.setInEdit(false);
				frameLayout.setVisibility(View.GONE);
				stickerLayout.setVisibility(View.GONE);
				textListLayout.setVisibility(View.GONE);
				filterLayout.setVisibility(View.GONE);
				optionLayout.setVisibility(View.GONE);
				// A new task is created for each save, since an AsyncTask instance can execute
				// only once.
				new SaveData().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (view == galleryButton) {
			pickImg_pop();
		} else if (view == frameButton) {
			textListLayout.setVisibility(View.GONE);
			stickerLayout.setVisibility(View.GONE);
			frameLayout.setVisibility(View.VISIBLE);
			FrameList();
		} else if (view == stickerButton) {
			textListLayout.setVisibility(View.GONE);
			stickerLayout.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.GONE);
			StickerList();
		} else if (view == textStickerButton) {
			textListLayout.setVisibility(View.VISIBLE);
			stickerLayout.setVisibility(View.GONE);
			frameLayout.setVisibility(View.GONE);
		} else if (view == quoteButton) {
			textListLayout.setVisibility(View.GONE);
			stickerLayout.setVisibility(View.GONE);
			frameLayout.setVisibility(View.GONE);
			QoutePopupWindow();
		} else if (view == colorButton) {

			colorPickerDialog = new ColorPickerDialog(
					FrameEditImageActivity.this, Color.BLUE,
					new ColorPickerDialog.OnColorSelectedListener() {

						@Override
						public void onColorSelected(int color) {
							try {
								textColor = color;
								stickerEditText.setTextColor(color);
							} catch (Exception e) {
								e.printStackTrace();
							}

							colorPickerDialog.dismiss();

						}

						@Override
						public void onColorNotSelected() {

						}
					}, 5);

			colorPickerDialog.show();
		} else if (view == fontButton) {
			FontPopupWindow(0);
		} else if (view == doneButton) {
			// Empty input only shows a toast; whitespace-only text passes and becomes a bubble.
			if (stickerEditText.getText().toString().length() == 0) {
				Toast.makeText(FrameEditImageActivity.this, "Enter text",
						Toast.LENGTH_SHORT).show();

			} else {
				addBubble(stickerEditText.getText().toString());
				textListLayout.setVisibility(View.GONE);
				stickerEditText.clearFocus();
			}
		} else if (view == filterButton) {
			textListLayout.setVisibility(View.GONE);
			stickerLayout.setVisibility(View.GONE);
			frameLayout.setVisibility(View.GONE);
			// Renders all seven previews on the main thread each time the button is pressed.
			FilterList();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_edit_frame);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Utils.cropBack = 1;
		FindId();
		prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		mViews = new ArrayList<View>();
		mBubbleInputDialog = new BubbleInputDialog(this);
		mBubbleInputDialog
				.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
					@Override
					public void onComplete(View v, String text) {
						((BubbleTextView) v).setText(text);
					}
				});
		assetManager = getAssets();
		// The frame view is sized to the full screen and centred, and FIT_XY stretches the frame
		// bitmap to that size.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				Utils.getScreenWidth(), Utils.getScreenHeight());
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		photoFrameView.setLayoutParams(layoutParams);
		photoFrameView.setScaleType(ScaleType.FIT_XY);
		try {
			assetPaths = new ArrayList<String>();
			assetNames = assetManager.list(Utils.categoryName);
			for (int i = 0; i < assetNames.length; i++) {
				assetPaths.add(Utils.categoryName + "/" + assetNames[i]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			InputStream inputStream;
			// portraitFrmPos indexes the listing of Utils.categoryName made just above.
			inputStream = getAssets().open(
					Utils.categoryName + "/"
							+ assetNames[PortraitUtils.portraitFrmPos]);
			frameBitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			photoFrameView.setImageBitmap(frameBitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.gc();
		// move the photo to the first frame pixel above the threshold
		outer:
		for (int i = 0; i < frameBitmap.getWidth(); i++) {
			for (int j = 0; j < frameBitmap.getHeight(); j++) {
				if (frameBitmap.getPixel(i, j) > 30) {
					photoView.setX(i);
					photoView.setY(j);
					System.gc();
					break outer;
				}
			}
		}
		System.gc();

		// Gives the photo drag, pinch and rotate through MultiTouchListener.
		photoView.setOnTouchListener(new MultiTouchListener());

		// Any touch on the canvas itself clears edit mode on the current overlays and closes all
		// panels; returning true consumes the touch.
		canvasLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (null != mCurrentView)
					mCurrentView.setInEdit(false);
				if (null != mCurrentEditTextView)
					mCurrentEditTextView.setInEdit(false);
				frameLayout.setVisibility(View.GONE);
				stickerLayout.setVisibility(View.GONE);
				textListLayout.setVisibility(View.GONE);
				filterLayout.setVisibility(View.GONE);
				return true;
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Saves the canvas snapshot as a PNG. The snapshot and progress dialog are made on the main
	 * thread and the file write and media scan on the worker thread. The hand-off to
	 * ShareDeleteActivity runs back on the main thread.
	 */
	public class SaveData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs on the main thread after onClick has hidden the edit handles and all panels, so
			// the snapshot holds only the photo, frame and overlays. The drawing cache is built
			// from canvasLayout, and its background is cleared first.
			canvasLayout.setBackgroundResource(0);
			canvasLayout.setDrawingCacheEnabled(true);
			canvasLayout.buildDrawingCache();
			canvasBitmap = canvasLayout.getDrawingCache();

			progressDialog = new ProgressDialog(FrameEditImageActivity.this);
			progressDialog.setMessage("Please Wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			// The folder sits in this app's external files area under a hidden directory named
			// after the app; mkdirs does nothing when it already exists.
			file_path = new File(
					String.valueOf(getApplicationContext().getExternalFilesDir(
							"/." + getResources().getString(R.string.app_name) + "/portrait")));

			file_path.mkdirs();
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat urlTimeFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String searchedCurrentTime = urlTimeFormat.format(calendar
					.getTime());
			// The name is the current time to the second, so two saves within the same second
			// write to the same file.
			String imageName = searchedCurrentTime + ".png";
			fileName = new File(file_path, imageName);
			// Utils.viewUri holds the plain path, and the scan below turns it back into a File.
			Utils.viewUri = Uri.parse(fileName.toString());

			try {
				FileOutputStream fileOutputStream = new FileOutputStream(
						fileName);
				// The quality value has no effect for PNG, which is lossless.
				canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100,
						fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			File file = new File(Utils.viewUri.toString());
			// The scan callback does nothing; the broadcast below also asks for the same file to
			// be scanned.
			MediaScannerConnection.scanFile(getApplicationContext(),
					new String[] { file.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {

						@Override
						public void onScanCompleted(String path, Uri uri) {
						}
					});

			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file
					.toString())));

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing() && null != progressDialog) {
				progressDialog.dismiss();
			}
			Intent in = new Intent(FrameEditImageActivity.this,ShareDeleteActivity.class);
			// Utils.go is reset to 0 before the share screen opens.
			Utils.go = 0;
			startActivity(in);
		}
	}

	/**
	 * Offers camera or gallery in a centred popup; each choice starts the matching activity for
	 * result and closes the popup.
	 */
	public void pickImg_pop() {

		LayoutInflater viewGroupLayout = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View fontPopupView = viewGroupLayout.inflate(
				R.layout.image_select_pop, null);
		pickImagePopup = new PopupWindow(fontPopupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		cameraText = (TextView) fontPopupView.findViewById(R.id.txt_camera);
		galleryText = (TextView) fontPopupView.findViewById(R.id.txt_gallery);

		cameraText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes into MainActivity.mFileTemp through this app's FileProvider,
				// whose authority is the package name plus .provider. Request code 2 routes the
				// result to the camera branch of onActivityResult.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(FrameEditImageActivity.this, getPackageName() + ".provider", MainActivity.mFileTemp));

				startActivityForResult(intent, 2);
				pickImagePopup.dismiss();
			}
		});

		galleryText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				choosePictureFromGallery();
				pickImagePopup.dismiss();
			}
		});
		pickImagePopup.showAtLocation(canvasLayout, Gravity.CENTER, 0, 0);
	}

	/**
	 * Moves, scales and rotates the view it is attached to. Every event first goes to the scale
	 * detector, whose listener applies pivot, scale and rotation. One-finger moves are applied
	 * here only while no scale gesture is in progress.
	 */
	public class MultiTouchListener implements OnTouchListener {
		public Rect rect;
		public boolean isRotateEnabled = true;
		public boolean isTranslateEnabled = true;
		public boolean isScaleEnabled = true;
		/**
		 * Defaults to 0, so the lower clamp in move is 0; maximumScale caps growth at 10.
		 */
		public float minimumScale;
		public float maximumScale = 10.0f;
		private static final int INVALID_POINTER_ID = -1;
		public float mPrevX;
		public float mPrevY;
		/**
		 * Id of the finger that drives dragging, or -1 when none is down.
		 */
		public int mActivePointerId = INVALID_POINTER_ID;
		public ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(
				new ScaleGestureListener());

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			mScaleGestureDetector.onTouchEvent(v, event);

			if (!isTranslateEnabled)
				return true;

			float x = 0;
			float y = 0;

			final int pointerIndex = event.findPointerIndex(mActivePointerId);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:

				// mPrevX and mPrevY are not updated during moves. getX is in the view's own
				// coordinates and the view follows the finger, so the gap from the down point is
				// the movement still to apply.
				mPrevX = event.getX();
				mPrevY = event.getY();
				mActivePointerId = event.getPointerId(0);

				rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
						v.getBottom());
				break;

			case MotionEvent.ACTION_MOVE:

				if (pointerIndex == -1)
					break;
				x = event.getX(pointerIndex);
				y = event.getY(pointerIndex);
				if (!mScaleGestureDetector.isInProgress()) {
					// adjustTranslation maps this local delta through the view's matrix, so drags
					// stay correct when the view is scaled or rotated.
					adjustTranslation(v, x - mPrevX, y - mPrevY);
				}

				break;

			case MotionEvent.ACTION_UP:

				mActivePointerId = INVALID_POINTER_ID;
				break;

			case MotionEvent.ACTION_POINTER_UP:

				// Index of the lifted pointer, taken from the action's pointer-index bits.
				final int pointerIndex_ = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = event.getPointerId(pointerIndex_);
				if (pointerId == mActivePointerId) {
					// If the driving finger lifts, the other of the first two fingers takes over
					// and becomes the new reference point, so the view does not jump.
					final int newPointerIndex = pointerIndex_ == 0 ? 1 : 0;
					mPrevX = event.getX(newPointerIndex);
					mPrevY = event.getY(newPointerIndex);
					mActivePointerId = event.getPointerId(newPointerIndex);
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				mActivePointerId = INVALID_POINTER_ID;
				break;
			}

			return true;
		}

		/**
		 * Records the gesture focus as the pivot at the start. On each scale step it builds a
		 * TransformInfo from the enabled parts (scale factor, span angle change, focus offset) and
		 * applies it through move.
		 */
		public class ScaleGestureListener extends
				ScaleGestureDetector.SimpleOnScaleGestureListener implements
				ScaleGestureDetector.OnScaleGestureListener {
			public float mPivotX;
			public float mPivotY;
			public Vector2D mPrevSpanVector = new Vector2D(0.0f, 0.0f);

			@Override
			public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
				mPivotX = detector.getFocusX();
				mPivotY = detector.getFocusY();
				// Starting span vector, the reference against which onScale measures the angle.
				mPrevSpanVector.set(detector.getCurrentSpanVector());
				return true;
			}

			@Override
			public boolean onScale(View view, ScaleGestureDetector detector) {
				TransformInfo info = new TransformInfo();
				info.deltaScale = isScaleEnabled ? detector.getScaleFactor()
						: 1.0f;
				info.deltaAngle = isRotateEnabled ? Vector2D.getAngle(
						mPrevSpanVector, detector.getCurrentSpanVector()) : 0.0f;
				info.deltaX = isTranslateEnabled ? detector.getFocusX()
						- mPivotX : 0.0f;
				info.deltaY = isTranslateEnabled ? detector.getFocusY()
						- mPivotY : 0.0f;
				info.pivotX = mPivotX;
				info.pivotY = mPivotY;
				info.minimumScale = minimumScale;
				info.maximumScale = maximumScale;

				move(view, info);
				return false;
			}

			@Override
			public void onScaleEnd(View view, ScaleGestureDetector detector) {
			}
		}

		/**
		 * One scale step's changes and limits, passed from onScale to move.
		 */
		public class TransformInfo {
			public float deltaX;
			public float deltaY;
			public float deltaScale;
			public float deltaAngle;
			public float pivotX;
			public float pivotY;
			public float minimumScale;
			public float maximumScale;
		}

		/**
		 * Re-pivots around the gesture focus first so scaling and rotation happen about it, then
		 * translates, then multiplies the scale and clamps it. With scale 4 and a step factor of
		 * 3, the result 12 is clamped to 10. The rotation is then wrapped by adjustAngle.
		 */
		public void move(View view, TransformInfo info) {
			computeRenderOffset(view, info.pivotX, info.pivotY);
			adjustTranslation(view, info.deltaX, info.deltaY);

			float scale = view.getScaleX() * info.deltaScale;
			scale = Math.max(info.minimumScale,
					Math.min(info.maximumScale, scale));
			view.setScaleX(scale);
			view.setScaleY(scale);

			float rotation = view.getRotation() + info.deltaAngle;
			view.setRotation(adjustAngle(rotation));
		}

		/**
		 * Maps the delta through the view's transform matrix before adding it to the translation.
		 * For a view scaled by 2, a 10-pixel local drag moves it 20 pixels in its parent.
		 */
		public void adjustTranslation(View view, float deltaX, float deltaY) {
			float[] deltaVector = { deltaX, deltaY };
			view.getMatrix().mapVectors(deltaVector);
			view.setTranslationX(view.getTranslationX() + deltaVector[0]);
			view.setTranslationY(view.getTranslationY() + deltaVector[1]);
		}

		/**
		 * Wraps by one turn, so inputs within one turn of the range land in -180..180: 190 becomes
		 * -170 and -200 becomes 160.
		 */
		public float adjustAngle(float degrees) {
			if (degrees > 180.0f) {
				degrees -= 360.0f;
			} else if (degrees < -180.0f) {
				degrees += 360.0f;
			}
			return degrees;
		}

		/**
		 * Changes the pivot without moving the view on screen. It maps the local origin through
		 * the matrix before and after the change and subtracts the shift from the translation. It
		 * returns early when the pivot is already in place.
		 */
		public void computeRenderOffset(View view, float pivotX, float pivotY) {
			if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) {
				return;
			}

			float[] prevPoint = { 0.0f, 0.0f };
			view.getMatrix().mapPoints(prevPoint);

			view.setPivotX(pivotX);
			view.setPivotY(pivotY);

			float[] currPoint = { 0.0f, 0.0f };
			view.getMatrix().mapPoints(currPoint);

			float offsetX = currPoint[0] - prevPoint[0];
			float offsetY = currPoint[1] - prevPoint[1];

			view.setTranslationX(view.getTranslationX() - offsetX);
			view.setTranslationY(view.getTranslationY() - offsetY);
		}

	}

	public interface OnRotateListner {
	}

}

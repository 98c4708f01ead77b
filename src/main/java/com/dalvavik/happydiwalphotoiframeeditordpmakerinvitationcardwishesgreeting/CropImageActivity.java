/*
 * Hosts a crop view over the shared photo in Utils and reports back through the activity result.
 * The caller should read Utils.cropPhoto only after RESULT_OK. Every other exit goes through
 * onBackPressed, so it answers RESULT_CANCELED.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;
import com.edmodo.cropper.CropImageView;

/**
 * Lets the user crop Utils.photo. Done leaves the crop in Utils.cropPhoto and answers
 * RESULT_OK; Back answers RESULT_CANCELED.
 */
public class CropImageActivity extends Activity implements OnClickListener {

	CropImageView cropImageView;
	View doneButton, backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		doneButton = findViewById(R.id.btnDone);
		backButton = findViewById(R.id.btnBack);
		doneButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// The caller sets Utils.photo before starting this screen, and the crop view starts from
		// that bitmap.
		cropImageView.setImageBitmap(Utils.photo);
	}

	@Override
	public void onClick(View view) {
		if (view == doneButton) {
			Utils.cropPhoto = cropImageView.getCroppedImage();
			setResult(RESULT_OK);
			finish();
		} else {
			// Any click other than Done comes from the Back view. It is routed through
			// onBackPressed so both ways out give the same result.
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}
}

/*
 * Opens one of three screens from the home buttons. On every create it sets the path of the
 * temporary camera file, which other screens read through the static mFileTemp. The click handler
 * tells the buttons apart by id, and any view other than the first two opens the status saver.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.StatusSaverActivity;

import java.io.File;

/**
 * Home screen: the festival frames, My Creation and the status saver.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /** The camera's output file, inside the FileProvider's external-files-path. */
    public static File mFileTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // getExternalFilesDir(null) is app-specific storage. The name is fixed, so each capture
        // overwrites the file left by the last one.
        mFileTemp = new File(getExternalFilesDir(null), "temp_photo.jpg");
        findViewById(R.id.btnFrames).setOnClickListener(this);
        findViewById(R.id.btnCreation).setOnClickListener(this);
        findViewById(R.id.btnStatus).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnFrames) {
            startActivity(new Intent(this, FestivalCetegoryActivity.class));
        } else if (view.getId() == R.id.btnCreation) {
            startActivity(new Intent(this, MyCreationTabFrameActivity.class));
        } else {
            startActivity(new Intent(this, StatusSaverActivity.class));
        }
    }
}

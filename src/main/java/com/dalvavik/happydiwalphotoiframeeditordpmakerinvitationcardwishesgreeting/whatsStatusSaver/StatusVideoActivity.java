/*
 * Reads the video location from the static Utils.statusVideoUri, which the opening screen must set
 * first, and starts playing it at once in a VideoView. It then wires two buttons whose meaning
 * depends on the delete flag. Saving and sharing go through StatusViewActivity's static helpers.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.R;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;

import java.io.File;

/**
 * Plays Utils.statusVideoUri, with save and share. Opened from Saved (Utils.videoGo 1 and extra
 * "delete"), where the URI is a plain path, the save button deletes the file instead.
 */
public class StatusVideoActivity extends Activity {
    VideoView videoView;
    Button saveButton, shareButton;
    boolean delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_video);
        // Delete mode needs both videoGo 1 and the extra; either one alone leaves the button
        // saving.
        delete = Utils.videoGo == 1 && getIntent().getBooleanExtra("delete", false);
        final Uri uri = Uri.parse(Utils.statusVideoUri);
        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoURI(uri);
        videoView.start();
        saveButton = (Button) findViewById(R.id.save);
        if (delete) {
            saveButton.setText("Delete");
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delete) {
                    // In delete mode the string is a file path, so it is used as a File directly;
                    // the screen closes whether or not the file was removed.
                    new File(Utils.statusVideoUri).delete();
                    finish();
                    return;
                }
                try {
                    StatusViewActivity.saveStatus(StatusVideoActivity.this, uri);
                } catch (Exception e) {
                    // A failed copy only prints the trace; the "Status saved" toast appears only
                    // after a complete copy.
                    e.printStackTrace();
                }
            }
        });
        shareButton = (Button) findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A saved file's path is shared through the FileProvider; otherwise the parsed URI
                // is shared as it is.
                StatusViewActivity.shareStatus(StatusVideoActivity.this, "video/*", uri, delete ? Utils.statusVideoUri : null);
            }
        });
    }
}

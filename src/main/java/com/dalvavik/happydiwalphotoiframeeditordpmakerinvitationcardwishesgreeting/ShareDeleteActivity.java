/*
 * Reads the path in Utils.viewUri three times, to show, share and delete the file, so the caller
 * sets it before starting this screen. Sharing wraps the file in a FileProvider content URI with a
 * temporary read grant. Both delete and back leave through onBackPressed, which picks the next
 * screen from Utils.go and finishes this one.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;

import java.io.File;

/**
 * Shows the saved image at Utils.viewUri, with buttons to share or delete it.
 */
public class ShareDeleteActivity extends Activity {
    ImageView imageView;
    Button shareButton, deleteButton;
    TextView backButton;

    @Override
    public void onBackPressed() {
        // Utils.go is 1 when opened from My Creation, 0 when opened by the editor after a save.
        if (Utils.go == 1) {
            startActivity(new Intent(ShareDeleteActivity.this, MyCreationTabFrameActivity.class));
        } else {
            startActivity(new Intent(ShareDeleteActivity.this, MainActivity.class));
        }
        // Finishing removes this screen from the task, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_delete);
        imageView = (ImageView) findViewById(R.id.image);
        // Utils.viewUri holds a plain file path, with no scheme.
        imageView.setImageBitmap(BitmapFactory.decodeFile(Utils.viewUri.toString()));
        shareButton = (Button) findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(Utils.viewUri.toString());
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The MIME type is always PNG, whatever the file holds.
                intent.setType("image/png");
                // The authority must match the provider declared in the manifest as the package
                // name plus ".provider", or getUriForFile throws IllegalArgumentException. The
                // file must also lie inside one of that provider's configured paths.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareDeleteActivity.this, getPackageName() + ".provider", file));
                // Without this grant, the receiving app could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share Image"));
            }
        });
        deleteButton = (Button) findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The boolean result of delete is not checked, so the screen is left either way.
                new File(Utils.viewUri.toString()).delete();
                onBackPressed();
            }
        });
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}

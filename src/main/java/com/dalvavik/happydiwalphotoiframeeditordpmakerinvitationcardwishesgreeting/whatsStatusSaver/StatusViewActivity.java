/*
 * Shows one list of StatusModel items in a ViewPager, starts at the index that the opening screen
 * left in Utils.statusImgPos, and acts on whichever page is current. The static saveStatus and
 * shareStatus helpers are shared with StatusVideoActivity. In delete mode the list is edited in
 * place, and because statusModels is the fragment's own static list object, the removal shows
 * there too.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.R;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.frg.ImagesFragment;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.frg.SavedStatusFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Pages through the status images from Utils.statusImgPos, with save and share. Opened from Saved
 * (extra "delete"), the save button deletes the shown file instead.
 */
public class StatusViewActivity extends Activity {
    ViewPager viewPager;
    ImagePagerAdapter imagePagerAdapter;
    ArrayList<StatusModel> statusModels;
    Button saveButton, shareButton;
    boolean delete;

    /**
     * Copies the status into Pictures/StatusSaverImages, named after the URI's last file name.
     */
    static void saveStatus(Activity activity, Uri uri) throws Exception {
        // Any failure to open, create or copy throws to the caller. A missing folder is created by
        // mkdirs, and a file of the same name is overwritten, because FileOutputStream truncates
        // it.
        InputStream inputStream = activity.getContentResolver().openInputStream(uri);
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "StatusSaverImages");
        folder.mkdirs();
        // The last segment of a document URI is the document id, a path ending in the file name.
        OutputStream outputStream = new FileOutputStream(new File(folder, new File(uri.getLastPathSegment()).getName()));
        byte[] buffer = new byte[8192];
        int read;
        // Copies in 8192-byte chunks until read reports no more bytes. The toast below is reached
        // only when the whole copy finished without throwing.
        while ((read = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, read);
        }
        outputStream.close();
        inputStream.close();
        Toast.makeText(activity, "Status saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the status through a chooser; a saved file goes through this app's FileProvider.
     */
    static void shareStatus(Activity activity, String type, Uri uri, String savedPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        // A savedPath becomes a content URI under the authority package name plus ".provider",
        // e.g. package p gives "p.provider"; getUriForFile throws if no provider with that
        // authority is declared. Without a savedPath, the given URI is sent unchanged.
        intent.putExtra(Intent.EXTRA_STREAM, savedPath == null ? uri
                : FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(savedPath)));
        // Lets the app that receives the content URI read it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_view);
        delete = getIntent().getBooleanExtra("delete", false);
        // Each fragment clears the other's list when it opens this screen, so the non-empty one
        // is the one tapped.
        statusModels = ImagesFragment.itemModelArrayList.size() > 0 ? ImagesFragment.itemModelArrayList : SavedStatusFragment.itemModelArrayList;
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        imagePagerAdapter = new ImagePagerAdapter(this, statusModels);
        viewPager.setAdapter(imagePagerAdapter);
        // Utils.statusImgPos is an index into whichever list was chosen above.
        viewPager.setCurrentItem(Utils.statusImgPos);
        saveButton = (Button) findViewById(R.id.save);
        if (delete) {
            saveButton.setText("Delete");
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = viewPager.getCurrentItem();
                // The current page indexes statusModels directly, because the adapter pages this
                // same list.
                StatusModel statusModel = statusModels.get(position);
                if (delete) {
                    new File(statusModel.getFilePath()).delete();
                    // For example, deleting page 2 of 3 leaves two items, and the clamped
                    // setCurrentItem below shows page 1. Deleting page 0 shows the former page 1
                    // at index 0.
                    statusModels.remove(position);
                    if (statusModels.isEmpty()) {
                        // With nothing left to page through, the screen closes instead of showing
                        // an empty pager.
                        finish();
                        return;
                    }
                    // ImagePagerAdapter leaves built pages in place on notifyDataSetChanged, so
                    // the pages are rebuilt; setCurrentItem keeps the position within the list.
                    viewPager.setAdapter(imagePagerAdapter);
                    viewPager.setCurrentItem(position);
                    return;
                }
                try {
                    saveStatus(StatusViewActivity.this, statusModel.getFileUri());
                } catch (Exception e) {
                    // Save failures are only logged; the toast inside saveStatus is the only sign
                    // of success.
                    e.printStackTrace();
                }
            }
        });
        shareButton = (Button) findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatusModel statusModel = statusModels.get(viewPager.getCurrentItem());
                shareStatus(StatusViewActivity.this, "image/*", statusModel.getFileUri(), delete ? statusModel.getFilePath() : null);
            }
        });
    }
}

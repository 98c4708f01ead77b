/*
 * Lists every file in the Pictures/StatusSaverImages folder on external storage, newest first, in
 * a two-column grid and opens a viewer for a tapped item. onCreateView calls init, which loads the
 * folder into the shared static itemModelArrayList before building the adapter over it. Images
 * open StatusViewActivity by position; other files open StatusVideoActivity, and both get a
 * "delete" extra. Tapping an item clears ImagesFragment's static list, as that fragment clears
 * this one.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.frg;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.R;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.SavedStatusAdapter;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.SpacesItemDecoration;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.StatusModel;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.StatusVideoActivity;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.StatusViewActivity;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class SavedStatusFragment extends Fragment implements SavedStatusAdapter.ClickListener {
    /**
     * Static and shared with the viewers, which read it by position.
     */
    public static ArrayList<StatusModel> itemModelArrayList = new ArrayList<>();
    RelativeLayout noDataLayout, useLayout;
    private SavedStatusAdapter statusAdapter;
    private StatusModel selectedData;

    private View init(View view) {
        // Loaded before the adapter exists, so the notify inside loadSavedStatuses is skipped on
        // this first call and the new adapter simply reads the filled list.
        loadSavedStatuses();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_status);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new SpacesItemDecoration(2, 20, true));
        recyclerView.setHasFixedSize(true);
        statusAdapter = new SavedStatusAdapter(getActivity(),
                itemModelArrayList, recyclerView, this);
        recyclerView.setAdapter(statusAdapter);

        noDataLayout = view.findViewById(R.id.noData);

        useLayout = view.findViewById(R.id.use);
        // Visibility is decided once here; a later reload does not switch between the grid and the
        // empty panel.
        if (itemModelArrayList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        useLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.how_touse_dialog_layout);
                // The dialog is 200 pixels narrower and shorter than the display, so a 1080 by
                // 2340 screen gives 880 by 2140.
                dialog.getWindow().setLayout(getActivity().getResources().getDisplayMetrics().widthPixels - 200, getActivity().getResources().getDisplayMetrics().heightPixels - 200);

                Button button = dialog.findViewById(R.id.got_it);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        return view;
    }

    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    public void loadSavedStatuses() {
        itemModelArrayList.clear();
        String savedFolder = String.valueOf(getContext().getExternalFilesDir(""));
        savedFolder = new File(savedFolder).getAbsolutePath();
        // This last assignment sets the folder that is read: the storage root, then Pictures, then
        // StatusSaverImages.
        savedFolder = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "StatusSaverImages";

        File savedDir = new File(savedFolder);

        try {
            // A missing folder, or a path that is a file, leaves the list empty.
            if (savedDir.isDirectory()) {

                // If listing fails, listFiles returns null and the sort throws; the catch logs it
                // and the list stays empty.
                final File files[] = savedDir.listFiles();
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        // Reversed arguments put newer files first: modification times 200 and 100
                        // order as 200, then 100.
                        return Long.compare(o2.lastModified(), o1.lastModified());
                    }
                });
                for (int i = 0; i < files.length; i++) {
                    StatusModel statusModel = new StatusModel();
                    statusModel.setFileName(files[i].getName());
                    statusModel.setFilePath(files[i].getAbsolutePath());
                    // A plain path with no scheme is parsed, so the URI is just the absolute path.
                    statusModel.setFileUri(Uri.parse(files[i].toString()));
                    // Files are kept whether or not they are images; the flag later sends them to
                    // the image or video viewer.
                    boolean isImage = isImageFile(files[i].getAbsolutePath());
                    statusModel.setImage(isImage);
                    itemModelArrayList.add(statusModel);
                }
            }
        } catch (Exception e) {
            Log.e("mye", "loadSavedStatuses " + e);
        }
        if (statusAdapter != null) {
            statusAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void itemClicked(View view, int statusImgPos) {
        // Clears the other tab's list before choosing a viewer, and reacts only to a tap on the
        // thumbnail.
        ImagesFragment.itemModelArrayList.clear();
        selectedData = itemModelArrayList.get(statusImgPos);
        if (view.getId() == R.id.iv_status) {
            Intent intent;
            if (selectedData.getImage()) {
                Utils.statusImgPos = statusImgPos;
                intent = new Intent(getActivity(), StatusViewActivity.class);
            } else {
                // The video activity reads its file through these Utils fields, not through the
                // intent.
                Utils.videoGo = 1;
                Utils.statusVideoUri = itemModelArrayList.get(statusImgPos).getFileUri().toString();
                Utils.statusVideoName = itemModelArrayList.get(statusImgPos).getFileName();
                intent = new Intent(getActivity(), StatusVideoActivity.class);
            }
            // Both viewers are told the item can be deleted, since it comes from the saved folder.
            intent.putExtra("delete", true);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater.inflate(R.layout.fragment_saved_status, container, false));
    }

    @Override
    public void onResume() {
        // Nothing is reloaded here, so files saved meanwhile appear only after init runs again.
        super.onResume();
    }
}

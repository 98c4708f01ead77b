/*
 * Shows the image statuses of a messaging app in a two-column grid and opens a viewer when one is
 * tapped. onCreateView inflates the layout and hands it to init, which sets whatsAppVariant, calls
 * loadStatusUris, keeps only entries whose names guess as images in the shared static
 * itemModelArrayList, and binds that list to a StatusAdapter. On API 30 and up the statuses come
 * from a granted document tree; below that, from folders on external storage turned into
 * FileProvider URIs. The permission launcher runs init again after a grant, and the help panel's
 * dialog is what starts that request.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.frg;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.R;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.StatusFileFilter;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.StatusDocumentUris;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.FileDateComparator;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.SpacesItemDecoration;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.StatusAdapter;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.StatusModel;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.StatusViewActivity;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagesFragment extends Fragment implements StatusAdapter.ClickListener {
    /**
     * Static and shared: init refills it, the adapter and the viewer read it by position, and
     * SavedStatusFragment clears it when one of its items is tapped.
     */
    public static ArrayList<StatusModel> itemModelArrayList = new ArrayList<>();
    RecyclerView recyclerView;
    RelativeLayout noDataLayout, useLayout;
    List<Uri> statusUris;

    public int whatsAppVariant;
    public StatusModel selectedData;
    public StatusAdapter statusAdapter;
    /**
     * Registered in a field initializer, so it exists before the fragment is created, which the
     * Activity Result API requires.
     */
    public ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // The grant makes the statuses readable, so init loads them again. It adds the
                    // grid's spacing each time, so the one added before goes first.
                    recyclerView.removeItemDecorationAt(0);
                    init(getView());
                    // The grid and the empty panel are swapped here again because init set them
                    // before the grant took effect.
                    if (itemModelArrayList.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES)
                            == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_VIDEO)
                            == PackageManager.PERMISSION_GRANTED) {
                        useLayout.setVisibility(View.GONE);
                    }
                } else {
                    // On denial it asks again through ActivityCompat on the activity with request
                    // code 1, so that answer reaches the activity's own callback, not this
                    // launcher.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);

                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }
                }
            });

    public ImagesFragment() {

    }

    /**
     * Goes only by the name's extension: "a.jpg" guesses to image/jpeg and passes, "a.mp4" guesses
     * to video/mp4 and fails, and a name with no known extension guesses to null and fails.
     */
    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    /**
     * Variant 1 selects the first app's folder under Android/Media; any other byte selects the
     * second app's folder.
     */
    public static String getMediaStatusDir(byte variant) {
        // For variant 1 this yields the storage root followed by
        // "/Android/Media/com.whatsapp/WhatsApp/Media/.Statuses".
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory());
        sb.append("/Android/Media/");
        sb.append(variant == 1 ? "com.whatsapp/WhatsApp" : "com.whatsapp.w4b/WhatsApp Business");
        sb.append("/Media/.Statuses");
        return sb.toString();
    }

    /**
     * Older layout, directly under the storage root, with the same variant rule as
     * getMediaStatusDir.
     */
    public static String getLegacyStatusDir(byte variant) {
        // For variant 2 this yields the storage root followed by "/WhatsApp
        // Business/Media/.Statuses".
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().toString());
        sb.append("/");
        sb.append(variant == 1 ? "WhatsApp" : "WhatsApp Business");
        sb.append("/Media/.Statuses");
        return sb.toString();
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public View init(View view) {
        try {
            // Set before loadStatusUris, which reads it to choose the tree or folder, so any value
            // set earlier is replaced by 1 here.
            whatsAppVariant = 1;
            statusUris = loadStatusUris();
            itemModelArrayList.clear();
            for (int i = 0; i < statusUris.size(); i++) {
                StatusModel statusModel = new StatusModel();
                // Name and path are taken from the URI string, so the name is whatever follows its
                // last slash.
                statusModel.setFileName(new File(String.valueOf(statusUris.get(i))).getName());
                statusModel.setFilePath(new File(statusUris.get(i).toString()).getAbsolutePath());
                statusModel.setFileUri(statusUris.get(i));
                statusModel.setImage(isImageFile(new File(statusUris.get(i).toString()).getAbsolutePath()));
                // Entries that are not images are built but dropped, so the grid and positions
                // passed to itemClicked count images only.
                if (isImageFile(new File(statusUris.get(i).toString()).getAbsolutePath())) {
                    itemModelArrayList.add(statusModel);
                }
            }

            recyclerView = view.findViewById(R.id.recycler_view_status);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recyclerView.addItemDecoration(new SpacesItemDecoration(2, 20, true));
            recyclerView.setHasFixedSize(true);
            statusAdapter = new StatusAdapter(getActivity(), itemModelArrayList, recyclerView, this);
            recyclerView.setAdapter(statusAdapter);

            noDataLayout = view.findViewById(R.id.noData);
            useLayout = view.findViewById(R.id.use);
            // An empty result, including one caused by a failed load, shows the no-data panel
            // instead of the grid.
            if (itemModelArrayList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // The help panel is hidden once any of the three storage or media permissions is
            // granted; otherwise tapping it opens the permission dialog.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_VIDEO)
                    == PackageManager.PERMISSION_GRANTED) {
                useLayout.setVisibility(View.GONE);

            }

            useLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    final Dialog dialog = new Dialog(ImagesFragment.this.getActivity());
                    dialog.setContentView(R.layout.dialog_custom_permission);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    ((Button) dialog.findViewById(R.id.btnAllow)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            dialog.dismiss();

                            // API 33 and up asks for image media access; older versions ask for
                            // external storage write access.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                requestPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
                            } else {
                                requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        }
                    });
                    dialog.show();


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void itemClicked(View view, int statusImgPos) {
        SavedStatusFragment.itemModelArrayList.clear();
        selectedData = itemModelArrayList.get(statusImgPos);
        Utils.statusImgPos = statusImgPos;
        if (view.getId() == R.id.iv_status) {
            if (selectedData.getImage()) {
                startActivity(new Intent(getActivity(), StatusViewActivity.class));
                return;
            }

        }

    }

    /**
     * Never returns null: failures end in the catch below with whatever URIs were gathered so far,
     * possibly none.
     */
    public List<Uri> loadStatusUris() {
        List<Uri> uris = new ArrayList<>();
        try {
            // Above API 29 the statuses are read through the document provider; at 29 and below,
            // straight from the file system.
            if (Build.VERSION.SDK_INT > 29) {
                Uri uri;
                if (this.whatsAppVariant == StatusDocumentUris.whatsAppType) {
                    uri = StatusDocumentUris.whatsAppTreeUri;
                } else {
                    uri = StatusDocumentUris.businessTreeUri;
                }
                // The provider sorts by last_modified DESC. Reading needs a grant on that tree; if
                // the query throws, the outer catch returns the empty list. The cursor is closed
                // however the reading ends.
                try (Cursor documentCursor = getActivity().getContentResolver().query(DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri)), null, null, null, "last_modified DESC")) {
                    // A null cursor or zero rows leaves the list empty.
                    if (documentCursor != null && documentCursor.getCount() > 0) {
                        while (documentCursor.moveToNext()) {
                            String displayName = documentCursor.getString(documentCursor.getColumnIndex("_display_name"));


                            // The ".jpg" match is case-sensitive, so a name ending in ".JPG" is
                            // skipped.
                            if (!displayName.equals(".nomedia") && displayName.endsWith(".jpg")) {
                                // Each child is addressed inside the same tree, so opening it
                                // later uses the tree's grant.
                                uris.add(DocumentsContract.buildDocumentUriUsingTree(uri, documentCursor.getString(documentCursor.getColumnIndex("document_id"))));
                            }
                        }
                    }
                }
            } else {
                File[] statusFiles = null;
                try {
                    // Any variant other than 1 maps to byte 2, which the path helpers treat as the
                    // second app.
                    byte variant = this.whatsAppVariant == 1 ? (byte) 1 : 2;
                    File mediaDir = new File(getMediaStatusDir(variant));
                    if (mediaDir.exists()) {
                        statusFiles = mediaDir.listFiles(StatusFileFilter.FILTER);
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        Toast.makeText(getActivity(), e2.getMessage().toString(), Toast.LENGTH_LONG).show();
                    }
                }
                // Falls back to the legacy folder only when statusFiles is still null, meaning the
                // media folder was absent or listing failed. An existing but empty folder gives a
                // zero-length array and no fallback.
                if (statusFiles == null) {
                    try {
                        byte variant = this.whatsAppVariant == 1 ? (byte) 1 : 2;
                        File legacyDir = new File(getLegacyStatusDir(variant));
                        if (legacyDir.exists()) {
                            statusFiles = legacyDir.listFiles(StatusFileFilter.FILTER);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Null means neither folder existed or listing failed; both that and an empty
                // array leave the list empty.
                if (statusFiles != null && statusFiles.length > 0) {
                    // The order set by FileDateComparator is the order the grid shows.
                    Arrays.sort(statusFiles, FileDateComparator.COMPARATOR);
                    for (File statusFile : statusFiles) {
                        // The authority is the package name plus ".provider"; if FileProvider
                        // rejects a file, the outer catch keeps the URIs added before it.
                        uris.add(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", statusFile));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return uris;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated without attaching, and init fills and returns it.
        return init(layoutInflater.inflate(R.layout.fragment_image_status, viewGroup, false));
    }

    public void onResume() {
        // Nothing is reloaded here; the list changes only when init runs.
        super.onResume();
    }
}

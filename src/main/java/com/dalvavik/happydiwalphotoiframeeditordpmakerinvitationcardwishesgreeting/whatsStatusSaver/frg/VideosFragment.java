/*
 * Lists status videos in a two-column grid and opens a player for the one tapped. onCreateView
 * inflates the layout and passes it to init. init calls loadStatusUris, drops entries whose names
 * guess to an image type, and refills the static itemModelArrayList, which the adapter and
 * itemClicked both read. loadStatusUris reads a granted document tree from API 30 on; on older
 * systems it lists one of two folders on external storage and turns each file into a FileProvider
 * URI. Tapping the permission banner opens a dialog whose Allow button runs the permission
 * launcher, and a grant rebuilds the grid through init.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.frg;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.Mp4FileFilter;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.Mp4StatusFilter;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.StatusDocumentUris;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.FileDateComparator;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.SpacesItemDecoration;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.StatusAdapter;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.StatusModel;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.StatusVideoActivity;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideosFragment extends Fragment implements StatusAdapter.ClickListener {
    RecyclerView recyclerView;
    /**
     * Static, so every instance of this fragment shares one list. init clears and refills it, and
     * itemClicked indexes it by adapter position, so the adapter must keep showing this same list.
     */
    public static ArrayList<StatusModel> itemModelArrayList = new ArrayList<>();
    private StatusAdapter statusAdapter;
    List<Uri> statusUris;
    /**
     * init sets this to 1 before loading. From API 30 loadStatusUris compares it with
     * StatusDocumentUris.whatsAppType; below that it compares it with 1. Either way it picks which
     * app's statuses are read.
     */
    private int statusSource;
    RelativeLayout permissionLayout, noDataLayout;
    /**
     * Holds the model last tapped in itemClicked.
     */
    public StatusModel selectedData;
    public VideosFragment() { }

    /**
     * Registered as a field initializer, because the result API must be registered before the
     * fragment is started. The callback runs on the main thread with the user's answer for the
     * single permission launched.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // The grant makes the statuses readable, so init loads them again. It adds the
                    // grid's spacing each time, so the one added before goes first.
                    recyclerView.removeItemDecorationAt(0);
                    init(getView());
                    if (itemModelArrayList.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // The banner hides when any one of these three permissions is granted, even if
                    // a different one was requested.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_MEDIA_IMAGES)
                            == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_MEDIA_VIDEO)
                            == PackageManager.PERMISSION_GRANTED) {
                        permissionLayout.setVisibility(View.GONE);
                    }
                } else {
                    // On a refusal the request is sent again through the activity's own permission
                    // API with request code 1. Its answer goes to the activity's result callback,
                    // not back to this launcher.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_MEDIA_IMAGES)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }
                }
            });

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private View init(View view) {
        try {

            // Must be set before loadStatusUris runs, since that method branches on it.
            statusSource = 1;
            statusUris = loadStatusUris();
            itemModelArrayList.clear();
            // Each URI becomes a model. getName keeps the text after the last slash of the URI
            // string, and getAbsolutePath treats that string as a path.
            for (int i = 0; i < statusUris.size(); i++) {
                StatusModel statusModel = new StatusModel();
                statusModel.setFileName(new File(String.valueOf(statusUris.get(i))).getName());
                statusModel.setFilePath(new File(statusUris.get(i).toString()).getAbsolutePath());
                statusModel.setFileUri(statusUris.get(i));
                statusModel.setImage(isImageFile(new File(statusUris.get(i).toString()).getAbsolutePath()));
                // A name like "a.jpg" guesses to "image/jpeg", so it is dropped. A name with an
                // unknown extension guesses to null, counts as not an image, and is kept.
                if (!isImageFile(new File(statusUris.get(i).toString()).getAbsolutePath())) {
                    itemModelArrayList.add(statusModel);
                }
            }

            recyclerView = view.findViewById(R.id.recycler_view_status);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            // Every call adds one more spacing decoration, which is why the grant callback removes
            // the old one before calling init again.
            recyclerView.addItemDecoration(new SpacesItemDecoration(2, 20, true));
            recyclerView.setHasFixedSize(true);
            // The adapter gets the shared static list itself. A later clear and refill in init
            // changes what this adapter reads.
            statusAdapter = new StatusAdapter(getActivity(), itemModelArrayList, recyclerView, this);
            recyclerView.setAdapter(statusAdapter);
            noDataLayout = view.findViewById(R.id.noData);
            permissionLayout = view.findViewById(R.id.use);
            // An empty list shows the no-data view in place of the grid.
            if (itemModelArrayList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // If none of the three permissions is held, the banner keeps whatever visibility the
            // layout gives it.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_MEDIA_VIDEO)
                    == PackageManager.PERMISSION_GRANTED) {
                permissionLayout.setVisibility(View.GONE);
            }

            permissionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.dialog_custom_permission);
                    dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    ImageView ivCancel = dialog.findViewById(R.id.ivCancel);
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    Button btnAllow = dialog.findViewById(R.id.btnAllow);
                    btnAllow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Android 13 and later ask for the media-images permission; earlier
                            // versions ask for write access to external storage.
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


        } catch (Exception exception) {
            // Any failure above is only logged, and the view is returned with whatever setup
            // finished before the error.
            exception.printStackTrace();
        }
        return view;
    }

    /**
     * Judges by the name's extension alone, not by the content. A null guess returns false.
     */
    public static boolean isImageFile(String str) {
        String mimeType = URLConnection.guessContentTypeFromName(str);
        return mimeType != null && mimeType.startsWith("image");
    }

    /**
     * A value of 1 selects the first folder name; any other byte selects the second. For 1 the
     * result is external storage + "/Android/Media/com.whatsapp/WhatsApp/Media/.Statuses".
     */
    public static String getMediaStatusDirectory(byte whatsapp) {
        return Environment.getExternalStorageDirectory() + "/Android/Media/" + (whatsapp == (byte) 1 ? "com.whatsapp/WhatsApp" : "com.whatsapp.w4b/WhatsApp Business") + "/Media/.Statuses";
    }

    /**
     * Same choice as getMediaStatusDirectory, but rooted directly under external storage.
     * loadStatusUris tries this folder only when the media folder gave no listing.
     */
    public static String getLegacyStatusDirectory(byte whatsapp) {
        return Environment.getExternalStorageDirectory().toString() + "/" + (whatsapp == (byte) 1 ? "WhatsApp" : "WhatsApp Business") + "/Media/.Statuses";
    }

    @Override
    public void itemClicked(View view, int position) {
        // Stores the position and the URI as text in Utils statics so StatusVideoActivity can read
        // them after it starts.
        selectedData = itemModelArrayList.get(position);
        Utils.statusVideoPos = position;

        String status = String.valueOf(itemModelArrayList.get(position).getFileUri());
        Utils.statusVideoUri = status;
        // Only a tap on the iv_status view opens the player. Taps on other views only record the
        // selection.
        if (view.getId() == R.id.iv_status) {
            Utils.videoGo = 0;
            startActivity(new Intent(getActivity(), StatusVideoActivity.class));
        }
    }

    /**
     * Returns URIs for the status videos of the source chosen by statusSource. The result may be
     * empty but is never null, because every failure falls through to the returned list.
     */
    public List<Uri> loadStatusUris() {
        File[] legacyFiles = null;
        List<Uri> uris = new ArrayList<>();
        try {
            // A value above 29 means API 30 and later, which read through the tree URI held in
            // StatusDocumentUris.
            if (Build.VERSION.SDK_INT > 29) {
                Uri baseUri;
                if (statusSource == StatusDocumentUris.whatsAppType) {
                    baseUri = StatusDocumentUris.whatsAppTreeUri;
                } else {
                    baseUri = StatusDocumentUris.businessTreeUri;
                }
                Uri childUri = DocumentsContract.buildChildDocumentsUriUsingTree(baseUri, DocumentsContract.getDocumentId(baseUri));
                ContentResolver contentResolver = getActivity().getContentResolver();
                // Sorted newest first by last_modified. The cursor is closed however the reading
                // ends.
                try (Cursor documentCursor = contentResolver.query(childUri, null, null, null, "last_modified DESC")) {
                    // A null or empty cursor leaves the list empty.
                    if (documentCursor != null && documentCursor.getCount() > 0) {
                        List<Uri> unsortedList = new ArrayList<>();
                        while (documentCursor.moveToNext()) {
                            String filename = documentCursor.getString(documentCursor.getColumnIndex("_display_name"));
                            // "x.mp4" is kept, while ".nomedia" and "y.jpg" are skipped. The match
                            // is case-sensitive, so "X.MP4" is skipped too.
                            if (!filename.equals(".nomedia") && filename.endsWith(".mp4")) {
                                unsortedList.add(DocumentsContract.buildDocumentUriUsingTree(baseUri, documentCursor.getString(documentCursor.getColumnIndex("document_id"))));
                            }
                        }
                        uris = unsortedList;
                    }
                }
            } else {
                try {
                    byte whatsapp = 2;
                    if (statusSource == 1) {
                        whatsapp = 1;
                    }
                    // The folder under Android/Media is tried first.
                    File mediaPathFile = new File(getMediaStatusDirectory(whatsapp));
                    if (mediaPathFile.exists()) {
                        legacyFiles = mediaPathFile.listFiles(Mp4StatusFilter.INSTANCE);
                    }
                } catch (Exception e2) {
                    try {
                        e2.printStackTrace();
                    } catch (Exception e3) {
                        Toast.makeText(getActivity(), e3.getMessage().toString(), Toast.LENGTH_LONG).show();
                    }
                }
                // A null listing, whether the folder is missing or the listing failed, falls back
                // to the older folder.
                if (legacyFiles == null) {
                    try {
                        byte whatsapp = 2;
                        if (statusSource == 1) {
                            whatsapp = 1;
                        }
                        File statusDir = new File(getLegacyStatusDirectory(whatsapp));
                        if (statusDir.exists()) {
                            legacyFiles = statusDir.listFiles(Mp4FileFilter.INSTANCE);
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
                if (legacyFiles != null && legacyFiles.length > 0) {
                    // The files are put in FileDateComparator's order before being converted, so
                    // the grid follows that order.
                    Arrays.sort(legacyFiles, FileDateComparator.COMPARATOR);
                    for (File legacyFile : legacyFiles) {
                        // The authority is the package name plus ".provider", so a FileProvider
                        // with that authority must be declared for this call to succeed.
                        uris.add(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", legacyFile));
                    }
                }
            }
        } catch (Exception ex) {
            // The list is returned as it stood when the error hit: empty on the document path,
            // because it is assigned only after the loop, and holding the files added so far on
            // the folder path.
            ex.printStackTrace();
        }
        return uris;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated unattached (the last argument is false), and init wires it before
        // it is returned.
        View v = inflater.inflate(R.layout.fragment_video_status, container, false);

        return this.init(v);
    }
    @Override
    public void onResume() {
        super.onResume();

    }

}

/*
 * Lists the PNG files in the app-specific external folder "/.<app_name>/landscape" and shows them
 * in a vertical list. A tap on the see-all area opens FestivalCetegoryActivity. onCreateView
 * starts LoadCreationsTask, which shows a progress dialog on the main thread and fills the
 * fragment's imagePaths field on a background thread. Back on the main thread, it reverses that
 * list and sets a new MyCreationLandscapeFrameAdapter on the RecyclerView. The task writes the
 * fragment's imagePaths, adapter and recyclerView state, and onDestroyView closes the task's
 * dialog if the view goes away first.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.fragement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.FestivalCetegoryActivity;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.MyCreationLandscapeFrameAdapter;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCrateLandscapeFrg extends Fragment
{
    RecyclerView recyclerView;
    ArrayList<String> imagePaths;
    MyCreationLandscapeFrameAdapter adapter;
    LinearLayout dataLayout;
    RelativeLayout seeAllLayout;
    /**
     * Kept so onDestroyView can reach the dialog of the scan this view started.
     */
    LoadCreationsTask task;

    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The task is started before recyclerView is looked up. execute runs onPreExecute at once
        // on this thread, but onPostExecute is posted to the main thread and cannot run until this
        // method has returned with recyclerView set.
        View view = inflater.inflate(R.layout.fragment_square, container, false);

        (this.task = new LoadCreationsTask()).execute();
        this.dataLayout = view.findViewById(R.id.data);
        this.recyclerView = view.findViewById(R.id.recylerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setHasFixedSize(true);
        this.seeAllLayout = view.findViewById(R.id.seeAllFrm);
        this.seeAllLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                Intent intent = new Intent(MyCrateLandscapeFrg.this.getActivity(), FestivalCetegoryActivity.class);
                MyCrateLandscapeFrg.this.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // A scan still running keeps its dialog, which must not outlive the activity's window.
        if (this.task.progressDialog != null) {
            this.task.progressDialog.dismiss();
        }
    }



    class LoadCreationsTask extends AsyncTask<Void, Void, Boolean>
    {
        ProgressDialog progressDialog = null;
        // Taken on the main thread when the task is made: by the time doInBackground runs, the
        // fragment may have left its activity.
        Context context = getActivity().getApplicationContext();

        protected Boolean doInBackground(Void... voids)
        {
            imagePaths = new ArrayList<>();
            // If getExternalFilesDir returns null, String.valueOf turns it into the text "null",
            // so the existence check then runs against a relative file of that name.
            File dir = new File(String.valueOf(context.getExternalFilesDir("/." + context.getString(R.string.app_name) + "/landscape")));
            if (dir.exists())
            {
                String[] names = dir.list();
                for (String name : names)
                {
                    File file1 = new File(dir.getPath() + "/" + name);
                    // Only the end of the name is tested: "card.png" and "cardpng" both pass,
                    // "card.PNG" does not.
                    if (file1.getName().endsWith("png")) {
                        imagePaths.add(file1.getPath());
                    }
                }
            }
            // Always true; onPostExecute does not read the result.
            return true;
        }

        protected void onPostExecute(Boolean aBoolean)
        {
            if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
                this.progressDialog.dismiss();
            }
            // File.list promises no order, so the list shows the reverse of whatever order the
            // file system returned.
            Collections.reverse(MyCrateLandscapeFrg.this.imagePaths);
            // A new adapter is built on each load because doInBackground replaced imagePaths with
            // a new list.
            MyCrateLandscapeFrg.this.adapter = new MyCreationLandscapeFrameAdapter(MyCrateLandscapeFrg.this.getActivity(), MyCrateLandscapeFrg.this.imagePaths, "landscape");
            MyCrateLandscapeFrg.this.recyclerView.setAdapter(MyCrateLandscapeFrg.this.adapter);
        }

        protected void onPreExecute()
        {
            // The dialog is only created while the activity is not finishing; otherwise
            // progressDialog stays null and the null checks in onPostExecute and onDestroyView
            // skip it.
            if (!MyCrateLandscapeFrg.this.getActivity().isFinishing())
            {
                this.progressDialog = new ProgressDialog(MyCrateLandscapeFrg.this.getActivity());
                this.progressDialog.setMessage("Loading...");
                this.progressDialog.setCancelable(false);
                this.progressDialog.setCanceledOnTouchOutside(true);
                this.progressDialog.show();
            }
        }
    }
}

/*
 * Lists the PNG files in the app-specific external folder "/.<app_name>/portrait" and shows them
 * in a two-column grid. A tap on the see-all area opens FestivalCetegoryActivity. onCreateView
 * starts LoadCreationsTask: onPreExecute shows a progress dialog, and doInBackground fills the
 * fragment's imagePaths field off the main thread. onPostExecute then reverses that list and sets
 * a MyCreationLandscapeFrameAdapter tagged "portrait" on the grid. onDestroyView closes the task's
 * dialog if the view is torn down first, and both setup and scanning print and swallow any
 * exception.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.fragement;

import android.app.ProgressDialog;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.FestivalCetegoryActivity;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.MyCreationLandscapeFrameAdapter;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCratePortraitFrg extends Fragment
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
        View view = inflater.inflate(R.layout.fragment_square, container, false);
        // The task starts before recyclerView is looked up, yet onPostExecute is posted to the
        // main thread and runs only after this method returns. Any exception thrown during setup
        // is printed, and the view is still returned, possibly without a grid layout or click
        // listener.
        try
        {
            (this.task = new LoadCreationsTask()).execute();
            this.dataLayout = view.findViewById(R.id.data);
            this.recyclerView = view.findViewById(R.id.recylerView);
            // Two items per row.
            this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            this.recyclerView.setHasFixedSize(true);
            this.seeAllLayout = view.findViewById(R.id.seeAllFrm);
            seeAllLayout.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    Intent intent = new Intent(MyCratePortraitFrg.this.getActivity(), FestivalCetegoryActivity.class);
                    MyCratePortraitFrg.this.startActivity(intent);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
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

        protected Boolean doInBackground(Void... voids)
        {
            try
            {
                // A new list is assigned before the directory is read, so onPostExecute receives a
                // list, empty or partial, even when a later step throws.
                imagePaths = new ArrayList<>();
                // getActivity is called here on the background thread; if the fragment has been
                // detached it returns null, the call throws, and the catch below leaves the list
                // empty.
                File dir = new File(String.valueOf(getActivity().getExternalFilesDir("/." + MyCratePortraitFrg.this.getResources().getString(R.string.app_name) + "/portrait")));
                if (dir.exists())
                {
                    String[] names = dir.list();
                    for (String name : names)
                    {
                        File file1 = new File(dir.getPath() + "/" + name);
                        // A plain suffix test: "card.png" and "cardpng" match, while "card.PNG"
                        // does not.
                        if (file1.getName().endsWith("png")) {
                            imagePaths.add(file1.getPath());
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Always true; onPostExecute does not read the result.
            return true;
        }

        protected void onPostExecute(Boolean aBoolean)
        {
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }
            // File.list gives no ordering guarantee, so the grid shows the reverse of the order
            // the file system returned.
            Collections.reverse(MyCratePortraitFrg.this.imagePaths);
            // Rebuilt on every load because doInBackground assigned a new list to imagePaths.
            MyCratePortraitFrg.this.adapter = new MyCreationLandscapeFrameAdapter(MyCratePortraitFrg.this.getActivity(), MyCratePortraitFrg.this.imagePaths, "portrait");
            MyCratePortraitFrg.this.recyclerView.setAdapter(MyCratePortraitFrg.this.adapter);
        }

        protected void onPreExecute()
        {
            // The dialog is only created while the activity is not finishing; otherwise
            // progressDialog stays null and the null checks in onPostExecute and onDestroyView
            // skip it.
            if (!MyCratePortraitFrg.this.getActivity().isFinishing())
            {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.show();
            }
        }
    }
}

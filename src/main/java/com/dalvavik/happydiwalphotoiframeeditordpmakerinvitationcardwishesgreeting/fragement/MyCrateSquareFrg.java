/*
 * Lists the PNG files in the app-specific external folder "/.<app_name>/square" and shows them in
 * a two-column grid. A tap on the see-all area opens FestivalCetegoryActivity. onCreateView starts
 * LoadCreationsTask, which shows a progress dialog, collects matching paths into the fragment's
 * imagePaths field on a background thread, then reverses them and sets a
 * MyCreationLandscapeFrameAdapter tagged "square". The task writes the fragment's imagePaths,
 * adapter and recyclerView state. onDestroyView dismisses a dialog left open by an unfinished
 * scan.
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

public class MyCrateSquareFrg extends Fragment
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
        // The task is started first, but onPostExecute reaches recyclerView only after this method
        // has returned, since it is posted to the main thread. Exceptions during setup are
        // printed, and the view is returned anyway.
        try
        {
            (this.task = new LoadCreationsTask()).execute();
            this.recyclerView = view.findViewById(R.id.recylerView);
            this.dataLayout = view.findViewById(R.id.data);
            // Two items per row.
            this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            this.recyclerView.setHasFixedSize(true);
            this.seeAllLayout = view.findViewById(R.id.seeAllFrm);
            this.seeAllLayout.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    Intent intent = new Intent(MyCrateSquareFrg.this.getActivity(), FestivalCetegoryActivity.class);
                    MyCrateSquareFrg.this.startActivity(intent);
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
                // Assigned before any file access, so a failure further down still hands
                // onPostExecute a list, empty or holding the names collected before the throw.
                imagePaths = new ArrayList<>();
                // getActivity runs on the background thread; after the fragment is detached it is
                // null, the call throws, and the catch leaves the list empty.
                File dir = new File(String.valueOf(getActivity().getExternalFilesDir("/." + getResources().getString(R.string.app_name) + "/square")));
                if (dir.exists())
                {
                    String[] names = dir.list();
                    for (String name : names)
                    {
                        File file1 = new File(dir.getPath() + "/" + name);
                        // Matches on the name's ending only: "frame.png" and "framepng" are kept,
                        // "frame.PNG" is skipped.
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
            if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
                this.progressDialog.dismiss();
            }
            // Reverses the order File.list returned, which itself follows the file system rather
            // than any sort.
            Collections.reverse(imagePaths);
            // A new adapter is needed because doInBackground replaced the list object it would
            // display.
            MyCrateSquareFrg.this.adapter = new MyCreationLandscapeFrameAdapter(MyCrateSquareFrg.this.getActivity(), MyCrateSquareFrg.this.imagePaths, "square");
            MyCrateSquareFrg.this.recyclerView.setAdapter(MyCrateSquareFrg.this.adapter);
        }

        protected void onPreExecute()
        {
            // The dialog is only created while the activity is not finishing; otherwise
            // progressDialog stays null and the null checks in onPostExecute and onDestroyView
            // skip it.
            if (!MyCrateSquareFrg.this.getActivity().isFinishing())
            {
                this.progressDialog = new ProgressDialog(MyCrateSquareFrg.this.getActivity());
                this.progressDialog.setMessage("Loading...");
                this.progressDialog.setCancelable(false);
                this.progressDialog.setCanceledOnTouchOutside(true);
                this.progressDialog.show();
            }
        }
    }
}

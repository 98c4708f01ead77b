/*
 * Shows the landscape frames bundled in the app's assets as a vertical list. When the view is
 * built, the folder named by Utils.categoryName plus "/landscape" is listed through the activity's
 * AssetManager. Each name is turned into an asset-relative path, and the path array goes to
 * LandscapeFrameAdapter with the "landscape" tag. The listing runs again each time a new view is
 * built.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.fragement;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.LandscapeFrameAdapter;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.R;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;

import java.io.IOException;

public class LandscapeFrg extends Fragment
{
    RecyclerView recyclerView;
    LandscapeFrameAdapter adapter;
    String[] fileNames;
    /**
     * Parallel to fileNames: entry i is the asset-relative path of fileNames[i], built in
     * onCreateView.
     */
    String[] imagePaths;
    private AssetManager assetManager;

    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_square, container, false);
        this.assetManager = getActivity().getAssets();
        try
        {
            // AssetManager.list returns bare names without the folder prefix, so the prefix is
            // added back below.
            this.fileNames = this.assetManager.list(Utils.categoryName + "/landscape");
            this.imagePaths = new String[this.fileNames.length];

            for (int i = 0; i < this.fileNames.length ; i++)
            {
                // For example, a listed name "a.png" becomes Utils.categoryName +
                // "/landscape/a.png", a path relative to the assets root.
                this.imagePaths[i] = Utils.categoryName + "/landscape/" + this.fileNames[i];
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        this.recyclerView = view.findViewById(R.id.recylerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setHasFixedSize(true);
        this.adapter = new LandscapeFrameAdapter(getActivity(), this.imagePaths, "landscape");
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }
}

/*
 * Binds each asset path to a cell whose size comes from the screen size and the kind string, and
 * decodes the asset at full size into it. A tap hands the choice to the editor through statics
 * rather than intent extras. The editor relies on PortraitUtils.portraitFrmPos and
 * Utils.categoryName, which the tap always sets together.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.potrateframe.PortraitUtils;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Frames of a category, each an asset path. "frm" sizes a portrait cell of the two-column grid,
 * "landscape" a full-width row. A tap opens the editor on the tapped frame.
 */
public class LandscapeFrameAdapter extends RecyclerView.Adapter<LandscapeFrameAdapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView frame;

        public MyViewHolder(View view) {
            super(view);
            this.frame = (ImageView) view.findViewById(R.id.icon);
        }
    }

    Context context;
    String[] imagePaths;
    String kind;

    public LandscapeFrameAdapter(Context context, String[] imagePaths, String kind) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        // A category whose listing failed comes as null and shows no frames.
        return this.imagePaths == null ? 0 : this.imagePaths.length;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
        // On a 1080 x 1920 screen, a landscape row is 1080 x 480 and a portrait cell is 540 x 640.
        RelativeLayout.LayoutParams params;
        // Any kind other than "landscape", "frm" included, takes the portrait size.
        if (kind.equals("landscape")) {
            params = new RelativeLayout.LayoutParams(Utils.getScreenWidth(), Utils.getScreenHeight() / 4);
        } else {
            params = new RelativeLayout.LayoutParams(Utils.getScreenWidth() / 2, Utils.getScreenHeight() / 3);
        }
        // Centred, so the fixed-size image sits in the middle of the inflated row.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        myViewHolder.frame.setLayoutParams(params);
        // FIT_XY stretches the frame to fill the cell and ignores its aspect ratio.
        myViewHolder.frame.setScaleType(ImageView.ScaleType.FIT_XY);
        // try-with-resources closes the asset stream even when decoding fails. An unreadable asset
        // leaves whatever bitmap the recycled view already showed.
        try (InputStream inputStream = context.getAssets().open(imagePaths[i])) {
            myViewHolder.frame.setImageBitmap(BitmapFactory.decodeStream(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
        }
        myViewHolder.frame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The editor lists the tapped path's folder and opens the frame at this position.
                PortraitUtils.portraitFrmPos = i;
                // Strips the file name, so "diwali/landscape/a.png" gives "diwali/landscape".
                Utils.categoryName = imagePaths[i].substring(0, imagePaths[i].lastIndexOf('/'));
                context.startActivity(new Intent(context, FrameEditImageActivity.class));
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row layout must contain an ImageView with id icon, which the holder looks up.
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_row_filter_items, viewGroup, false));
    }
}

/*
 * Binds a list of image path strings to image tiles whose size depends on the orientation string
 * given at construction. Each tile is sized from the screen dimensions in onBindViewHolder.
 * Tapping a tile puts that image's URI and a flag into static Utils fields and then opens
 * ShareDeleteActivity, so no intent extras carry the choice.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;

import java.util.ArrayList;

/**
 * The list and orientation are kept by reference from the caller, so getItemCount and binding
 * reflect later changes to that list only once the adapter is notified.
 */
public class MyCreationLandscapeFrameAdapter extends RecyclerView.Adapter<MyCreationLandscapeFrameAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView frame;

        public MyViewHolder(View view) {
            super(view);

            // Each row's image view comes from the icon id in single_row_filter_items, which
            // onCreateViewHolder inflates.
            this.frame = (ImageView) view.findViewById(R.id.icon);
        }
    }

    Context context;
    ArrayList<String> imagePaths;
    String orientation;

    public MyCreationLandscapeFrameAdapter(Context context, ArrayList<String> arrayList,String orientation) {
        this.context = context;
        this.imagePaths = arrayList;
        this.orientation=orientation;
    }

    @Override

    public int getItemCount() {
        return this.imagePaths.size();
    }

    @Override

    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
        try {

            // The three checks are independent and case-insensitive. Any other orientation leaves
            // the layout params from the inflated row unchanged. For a 1080x1920 screen: square
            // gives 540x540, portrait 540x640, landscape 1080x480, each centred in its
            // RelativeLayout parent.
            if (orientation.equalsIgnoreCase("square")) {
                RelativeLayout.LayoutParams mainIMGViewParm =new RelativeLayout.LayoutParams(Utils.getScreenWidth()/2, Utils.getScreenWidth()/2);
                mainIMGViewParm.addRule(RelativeLayout.CENTER_IN_PARENT);
                myViewHolder.frame.setLayoutParams(mainIMGViewParm);
            }
            if (orientation.equalsIgnoreCase("portrait")) {
                RelativeLayout.LayoutParams mainIMGViewParm =new RelativeLayout.LayoutParams(Utils.getScreenWidth()/2, Utils.getScreenHeight()/3);
                mainIMGViewParm.addRule(RelativeLayout.CENTER_IN_PARENT);
                myViewHolder.frame.setLayoutParams(mainIMGViewParm);
            }
            if (orientation.equalsIgnoreCase("landscape")) {
                RelativeLayout.LayoutParams mainIMGViewParm =new RelativeLayout.LayoutParams(Utils.getScreenWidth(), Utils.getScreenHeight() / 4);
                mainIMGViewParm.addRule(RelativeLayout.CENTER_IN_PARENT);
                myViewHolder.frame.setLayoutParams(mainIMGViewParm);
            }
            // FIT_XY stretches the saved image to the computed box, so its aspect ratio follows
            // the orientation sizing rather than the file.
            myViewHolder.frame.setImageURI(Uri.parse(this.imagePaths.get(i)));
            myViewHolder.frame.setScaleType(ImageView.ScaleType.FIT_XY);
            myViewHolder.frame.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    Intent intent = new Intent(MyCreationLandscapeFrameAdapter.this.context, ShareDeleteActivity.class);
                    // The listener captures the bind-time position i, so the URI is taken from
                    // whatever path sits at that index when the tile is tapped.
                    Utils.viewUri = Uri.parse(MyCreationLandscapeFrameAdapter.this.imagePaths.get(i));
                    Utils.go = 1;
                    MyCreationLandscapeFrameAdapter.this.context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override

    public MyCreationLandscapeFrameAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyCreationLandscapeFrameAdapter.MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_row_filter_items, viewGroup, false));
    }
}

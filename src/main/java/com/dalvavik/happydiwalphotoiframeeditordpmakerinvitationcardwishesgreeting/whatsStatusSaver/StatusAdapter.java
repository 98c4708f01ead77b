/*
 * Feeds a RecyclerView grid from a StatusModel list, one cell per entry inflated from
 * layout_row_status_item. Each bind sizes the cell and its video icon from the current screen
 * metrics. It loads the model's getFileUri() result into the thumbnail with Glide and shows the
 * icon only for entries whose getImage() is false. Thumbnail taps go to the ClickListener with the
 * holder's adapter position. Bind exceptions are logged, not thrown.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.R;

import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is a copy taken at construction, while statusList shares the caller's list and
     * reflects later changes to it.
     */
    public ArrayList<StatusModel> initialStatusList = new ArrayList<>();
    public Activity context;
    /**
     * Public and reassignable; if set to null, getItemCount reports zero items, so no bind is
     * requested.
     */
    public ArrayList<StatusModel> statusList;
    public ClickListener clickListener;

    public interface ClickListener {
        void itemClicked(View view, int position);
    }

    /**
     * statusList must not be null here, because the copy into initialStatusList calls addAll on
     * it.
     */
    public StatusAdapter(Activity activity, ArrayList<StatusModel> statusList, RecyclerView recyclerView, ClickListener clickListener) {
        this.context = activity;
        this.statusList = statusList;
        this.clickListener = clickListener;
        this.initialStatusList.addAll(statusList);
    }

    @Override
    public int getItemCount() {
        if (this.statusList != null) {
            return this.statusList.size();
        }
        return 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StatusModel statusModel = this.statusList.get(position);
        // The cast holds since onCreateViewHolder only returns ViewVideoHolder.
        ViewVideoHolder viewVideoHolder = (ViewVideoHolder) viewHolder;
        try {
            // Half the screen width by a quarter of its height, integer-divided: a 720x1280
            // display gives 360 by 320 pixels.
            RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(this.context.getResources().getDisplayMetrics().widthPixels / 2, this.context.getResources().getDisplayMetrics().heightPixels / 4);
            cellParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            viewVideoHolder.relVideo.setLayoutParams(cellParams);
            // Set after the params were handed to relVideo, but it is the same object, so the
            // margins apply when it next lays out.
            cellParams.setMargins(10, 10, 10, 10);
            RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(this.context.getResources().getDisplayMetrics().widthPixels / 2, this.context.getResources().getDisplayMetrics().heightPixels / 4);
            statusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            viewVideoHolder.ivStatus.setLayoutParams(statusParams);
            viewVideoHolder.ivStatus.setScaleType(ImageView.ScaleType.FIT_XY);
            // The thumbnail is stretched to its full box with FIT_XY, inset by 5 pixels of
            // padding.
            viewVideoHolder.ivStatus.setPadding(5, 5, 5, 5);
            // Scales 96 pixels from a 1080x1920 reference: on 1440x2560 the icon is 128 by 128.
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((this.context.getResources().getDisplayMetrics().widthPixels * 96) / 1080, (this.context.getResources().getDisplayMetrics().heightPixels * 96) / 1920);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            viewVideoHolder.ivVideoIcon.setLayoutParams(iconParams);
            // Images hide the icon and return early; every other entry falls through to the same
            // load with the icon shown.
            if (statusModel.getImage()) {
                Glide.with(this.context).load(statusModel.getFileUri()).into(viewVideoHolder.ivStatus);
                viewVideoHolder.ivVideoIcon.setVisibility(View.GONE);
                return;
            }
            try {
                // Catching Throwable also covers Errors such as OutOfMemoryError from the load,
                // which are printed and not rethrown.
                Glide.with(this.context).load(statusModel.getFileUri()).into(viewVideoHolder.ivStatus);
                viewVideoHolder.ivVideoIcon.setVisibility(View.VISIBLE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Exceptions from the sizing or the image branch end the bind here, logged under tag
            // "mye".
            Log.e("mye", "getImage " + e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewVideoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_row_status_item, viewGroup, false));
    }

    class ViewVideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivStatus;
        public ImageView ivVideoIcon;
        RelativeLayout relVideo;

        public ViewVideoHolder(View view) {
            super(view);
            this.ivStatus = (ImageView) view.findViewById(R.id.iv_status);
            this.ivVideoIcon = (ImageView) view.findViewById(R.id.iv_video_icon);
            this.relVideo = (RelativeLayout) view.findViewById(R.id.rel_video);
            // Only the thumbnail takes clicks, not the whole row.
            this.ivStatus.setOnClickListener(this);
        }

        public void onClick(View view) {
            // Can pass NO_POSITION (-1) if the item was removed or data changed before layout, so
            // the listener must handle it.
            StatusAdapter.this.clickListener.itemClicked(view, getAdapterPosition());
        }
    }
}

/*
 * Builds ViewPager pages that each show one StatusModel image, with one inflated page per position
 * of the list passed in, added straight to the pager container. The list sets the page count, but
 * the loader is chosen by the static item lists of ImagesFragment and SavedStatusFragment. It is
 * either Glide from the model's URI or a BitmapFactory decode of its file path. The page view is
 * itself the key object returned by instantiateItem, which destroyItem and isViewFromObject cast
 * back to LinearLayout.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.R;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.frg.ImagesFragment;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.frg.SavedStatusFragment;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    InputStream inputStream = null;
    LayoutInflater inflater;
    ArrayList<StatusModel> statusModels;

    public ImagePagerAdapter(Context context, ArrayList<StatusModel> arrayList) {
        this.context = context;
        this.statusModels = arrayList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return this.statusModels.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        // Inflated without attaching so it can be added explicitly below; the layout's root must
        // be a LinearLayout or the casts in destroyItem and isViewFromObject throw
        // ClassCastException.
        View page = this.inflater.inflate(R.layout.light_studio_image_pageradapter, viewGroup, false);
        ImageView imageView = page.findViewById(R.id.ivImageThumb);
        try {
            // If neither fragment list has items, the page is still added with an empty image
            // view.
            if (ImagesFragment.itemModelArrayList.size() > 0) {
                Glide.with(this.context).load(this.statusModels.get(position).getFileUri()).into(imageView);
            } else if (SavedStatusFragment.itemModelArrayList.size() > 0) {
                // String.valueOf of a File gives back its path, so this decodes the path as given,
                // on the calling thread.
                imageView.setImageBitmap(BitmapFactory.decodeFile(String.valueOf(new File(this.statusModels.get(position).getFilePath()))));
            }
        } catch (Exception e) {
            // Any load failure is only printed; the page is still added and returned.
            e.printStackTrace();
        }
        viewGroup.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }
}

/*
 * Holds mutable statics that one screen sets before starting another, which then reads them in
 * onCreate or on a click, so they serve as the screens' parameters. The screen size comes from the
 * system display metrics, in pixels.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * State the screens hand to each other through statics, and the screen size.
 */
public class Utils {
    /** Asset folder of the chosen festival category, or "category/landscape". */
    public static String categoryName;
    /** The picked photo before cropping, and the cropped result. */
    public static Bitmap photo, cropPhoto;
    /** Request code of the crop screen; 1 and 2 are the gallery and the camera. */
    public static int landScapeFrm = 3;
    public static int cropBack;
    /** The creation ShareDeleteActivity shows, as a plain path. */
    public static Uri viewUri;
    /** 1 when ShareDeleteActivity was opened from My Creation, 0 after a save. */
    public static int go;
    public static int tabPos;
    public static int statusImgPos, statusVideoPos;
    public static String statusVideoUri, statusVideoName;
    /** 1 when the video player was opened from the saved statuses. */
    public static int videoGo;

    public static int getScreenWidth() {
        // Resources.getSystem() gives the metrics of the default display without needing an
        // activity context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}

// Stand-in for the ad SDK, which shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size. */
public final class AdSize {
    /**
     * Ignores the context and width, unlike the SDK, which works out a banner height for that
     * width.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}

// Stand-in for the ad SDK, which shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

/** Banner view. */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}

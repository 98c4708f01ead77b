// Stand-in for the ad SDK, which shows no ads.
package com.google.android.gms.ads;

/** Banner callbacks; all are no-ops. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}

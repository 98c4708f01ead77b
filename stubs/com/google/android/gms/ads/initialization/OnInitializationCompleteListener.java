// Stand-in for the ad SDK, which shows no ads.
package com.google.android.gms.ads.initialization;

/** Called when initialization completes. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}

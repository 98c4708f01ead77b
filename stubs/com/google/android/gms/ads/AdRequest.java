// Stand-in for the ad SDK, which shows no ads.
package com.google.android.gms.ads;

/** An ad request. */
public final class AdRequest {
    /** Builds an {@link AdRequest}. */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

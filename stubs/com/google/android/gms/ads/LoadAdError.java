// Stand-in for the ad SDK, which shows no ads.
package com.google.android.gms.ads;

/** Why a load failed: a code and message. */
public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

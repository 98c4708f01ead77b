// Stand-in for the ad SDK, which shows no ads.
package com.google.android.gms.ads;

import java.util.List;

/** Global request settings. */
public final class RequestConfiguration {
    /** Builds a {@link RequestConfiguration}. */
    public static final class Builder {
        /**
         * Drops the ids; the SDK's builder keeps them for later requests.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}

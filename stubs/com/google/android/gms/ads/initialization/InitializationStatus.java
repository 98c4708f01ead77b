// Stand-in for the ad SDK, which shows no ads.
package com.google.android.gms.ads.initialization;

/** State of the SDK after initialization. */
public interface InitializationStatus {
}

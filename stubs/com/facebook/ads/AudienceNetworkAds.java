package com.facebook.ads;

import android.content.Context;

/** Stand-in for the ad service: there is nothing to initialise. */
public class AudienceNetworkAds {
    /**
     * Empty here; the real call starts the SDK.
     */
    public static void initialize(Context context) {
    }
}

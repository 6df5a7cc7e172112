package com.facebook.ads;

/** Stand-in for the ad service (not rebuilt here): an ad that its listener is told about. */
public interface Ad {
}

package com.facebook.ads;

/** Stand-in for the ad service: an ad error; the stand-in never reports one. */
public class AdError {
}

package com.theartofdev.edmodo.cropper;

/** Stand-in for the image cropper library (not served): guideline modes; the stand-in shows none. */
public class CropImageView {
    /**
     * Only ON exists here; the library's enum also has OFF and ON_TOUCH.
     */
    public enum Guidelines {ON}
}

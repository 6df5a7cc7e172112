package com.flask.colorpicker;

/** Stand-in for the colour picker library (not served): told of each colour tapped. */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}

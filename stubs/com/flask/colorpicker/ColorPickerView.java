package com.flask.colorpicker;

/** Stand-in for the colour picker library (not served): the wheel types a picker can have. */
public class ColorPickerView {
    /**
     * Only FLOWER here; the library also has CIRCLE.
     */
    public enum WHEEL_TYPE {FLOWER}
}

package com.warkiz.widget;

/** Stand-in for the indicator seek bar library (not served): what the seek bar reports. */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}

package com.warkiz.widget;

/** Stand-in for the indicator seek bar library (not served): one change of a seek bar. */
public class SeekParams {
    /**
     * The library's SeekParams also carries progressFloat, fromUser, thumbPosition and tickText;
     * this stub has only the bar and the progress.
     */
    public IndicatorSeekBar seekBar;
    public int progress;

    SeekParams(IndicatorSeekBar seekBar, int progress) {
        this.seekBar = seekBar;
        this.progress = progress;
    }
}

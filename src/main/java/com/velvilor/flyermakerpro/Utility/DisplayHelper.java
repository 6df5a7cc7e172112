/*
 * Fixes the parent layout at the size it first measures to. The constructor posts a task that runs
 * after the parent's next layout pass, reads its measured width and height into the fields, and
 * sets those sizes as exact layout params. The context and sticker layout are only stored.
 */
package com.velvilor.flyermakerpro.Utility;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.xiaopo.flying.sticker.StickerLayout;

public class DisplayHelper {
    Context context;
    StickerLayout stickerLayout;
    RelativeLayout parentLayout;
    int width, height;

    public DisplayHelper(Context context, StickerLayout stickerLayout, RelativeLayout parentLayout) {
        this.context = context;
        this.stickerLayout = stickerLayout;
        this.parentLayout = parentLayout;
        getDisplayMetrics();
    }

    private void getDisplayMetrics() {

        // Measured sizes are zero before the first layout pass, so the read is queued on the
        // view's message queue instead of run in the constructor.
        parentLayout.post(new Runnable() {
            @Override
            public void run() {

                width = parentLayout.getMeasuredWidth();
                height = parentLayout.getMeasuredHeight();
                // New FrameLayout params with exact pixel sizes pin the parent at the measured
                // dimensions.
                parentLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                parentLayout.requestLayout();
            }
        });

    }
}

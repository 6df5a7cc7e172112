/*
 * Callback for text styling: a picked effect pattern as a bitmap, or a new text colour.
 */
package com.velvilor.flyermakerpro.AppInterface;

import android.graphics.Bitmap;

public interface OnItemChangeListener {
    void onTextEffectChanged(Bitmap bitmap);

    void onTextColorChanged(int color);
}

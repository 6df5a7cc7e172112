package com.velvilor.flyermakerpro.AppInterface;

import android.graphics.Bitmap;

/** Told of a text pattern or text colour picked in a panel. */
public interface OnItemChangeListener {
    void onTextEffectChanged(Bitmap bitmap);

    void onTextColorChanged(int color);
}

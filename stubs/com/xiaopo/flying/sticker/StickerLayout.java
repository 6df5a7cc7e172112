package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

/** Stand-in for the sticker library (not served): the canvas view that adds stickers. */
public class StickerLayout extends StickerView {
    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addImageSticker(Bitmap bitmap) {
        addSticker(new Sticker(new BitmapDrawable(getResources(), bitmap)));
    }

    public void addTextSticker(String text) {
        addSticker(new TextSticker(getContext(), text));
    }
}

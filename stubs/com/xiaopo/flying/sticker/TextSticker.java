/*
 * Measures and draws one line of text with its own paint, which fills it with a colour or a tiled
 * bitmap; it passes no drawable to Sticker.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/** Stand-in for the sticker library (not served): a line of text in its own paint; its size follows the text. */
public class TextSticker extends Sticker {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public TextSticker(Context context, String text) {
        super(null);
        this.text = text;
        paint.setTextSize(32 * context.getResources().getDisplayMetrics().density);
    }

    public String getText() {
        return text;
    }

    public Paint getPaint() {
        return paint;
    }

    public void replaceTextSticker(Sticker sticker, StickerLayout stickerLayout, String text) {
        ((TextSticker) sticker).text = text;
        stickerLayout.replace(sticker);
    }

    public void setShadow(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
    }

    public void setTextImage(Bitmap bitmap) {
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    public void setTextColor(int color) {
        paint.setShader(null);
        paint.setColor(color);
    }

    @Override
    int getWidth() {
        return (int) paint.measureText(text) + 1;
    }

    @Override
    int getHeight() {
        return (int) paint.getFontMetrics(null) + 1;
    }

    @Override
    void draw(Canvas canvas) {
        paint.setAlpha(alpha);
        canvas.drawText(text, 0, -paint.ascent(), paint);
    }
}

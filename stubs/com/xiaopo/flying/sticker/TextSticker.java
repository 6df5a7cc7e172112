package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Stand-in for the sticker library (not served): a line of text drawn with its own paint, whose
 * colour, font, shadow and picture fill can be changed. Its size follows the text.
 */
public class TextSticker extends Sticker {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private float shadowRadius, shadowDx, shadowDy;

    public TextSticker(Context context, String text) {
        super(null);
        this.text = text;
        paint.setColor(Color.BLACK);
        paint.setTextSize(32 * context.getResources().getDisplayMetrics().density);
    }

    public String getText() {
        return text;
    }

    public Paint getPaint() {
        return paint;
    }

    /** Gives the sticker the new text; the layout keeps its place and redraws it. */
    public void replaceTextSticker(Sticker sticker, StickerLayout stickerLayout, String text) {
        ((TextSticker) sticker).text = text;
        stickerLayout.replace(sticker);
    }

    public void setShadow(float radius, float dx, float dy, int color) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        paint.setShadowLayer(radius, dx, dy, color);
    }

    /** Fills the letters with the picture, repeated. */
    public void setTextImage(Bitmap bitmap) {
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    /** Plain colour for the letters; it ends a picture fill. */
    public void setTextColor(int color) {
        paint.setShader(null);
        paint.setColor(color);
    }

    private float margin() {
        return shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy));
    }

    @Override
    int getWidth() {
        return (int) Math.ceil(paint.measureText(text) + 2 * margin());
    }

    @Override
    int getHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent + 2 * margin());
    }

    @Override
    void draw(Canvas canvas) {
        paint.setAlpha(alpha);
        canvas.drawText(text, margin(), margin() - paint.getFontMetrics().ascent, paint);
    }
}

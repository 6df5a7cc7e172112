package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sticker library (not served): draws its children, then its stickers. One finger
 * drags a sticker, two scale and rotate it; controls: left top deletes (and shows the border), right
 * top flips, right bottom scales and rotates. A touch off the stickers is left to the parent.
 */
public class StickerView extends FrameLayout {
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);
        void onStickerClicked(Sticker sticker);
        void onStickerDeleted(Sticker sticker);
        void onStickerDragFinished(Sticker sticker);
        void onStickerZoomFinished(Sticker sticker);
        void onStickerFlipped(Sticker sticker);
        void onStickerDoubleTapped(Sticker sticker);
    }

    private static final int DRAG = 1, TWO_FINGERS = 2, DELETE = 3, FLIP = 4, ZOOM = 5;
    private final List<Sticker> stickers = new ArrayList<>();
    private final Drawable[] defaultIcons = {icon(Color.RED), icon(Color.BLUE), icon(Color.GREEN), null};
    private Drawable[] icons = defaultIcons;
    private final float radius = 12 * getResources().getDisplayMetrics().density;
    private final Matrix downMatrix = new Matrix();
    private final Paint border = new Paint();
    private Sticker current, lastClicked;
    private OnStickerOperationListener listener;
    private boolean locked, moved;
    private int mode;
    private float downX, downY, pivotX, pivotY, downDistance, downAngle;
    private long lastClickTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static Drawable icon(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public void setStickerIcons(Drawable leftTop, Drawable rightTop, Drawable rightBottom, Drawable leftBottom) {
        icons = new Drawable[]{leftTop, rightTop, rightBottom, leftBottom};
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    /**
     * The argument is ignored and the view only redraws, unlike the library's replace, which puts
     * the given sticker in place of the current one and reports whether it did.
     */
    public void replace(Sticker sticker) {
        invalidate();
    }

    /**
     * Unlike the library's remove, this one does not call onStickerDeleted; in this stub only a
     * tap on the delete control reports a deletion, through finish.
     */
    public boolean remove(Sticker sticker) {
        if (sticker == current) current = null;
        invalidate();
        return stickers.remove(sticker);
    }

    void addSticker(Sticker sticker) {
        int w = sticker.getWidth(), h = sticker.getHeight();
        float scale = getWidth() == 0 ? 1 : Math.min(1, Math.min(getWidth() / 2f / w, getHeight() / 2f / h));
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        stickers.add(sticker);
        current = sticker;
        icons = defaultIcons;
        invalidate();
        post(() -> {
            if (listener != null) listener.onStickerAdded(sticker);
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.getMatrix());
            sticker.draw(canvas);
            canvas.restore();
        }
        if (locked || current == null || icons[0] == null) return;
        float[] p = current.points();
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], border);
            if (icons[i / 2] == null) continue;
            icons[i / 2].setBounds((int) (p[i] - radius), (int) (p[i + 1] - radius), (int) (p[i] + radius), (int) (p[i + 1] + radius));
            icons[i / 2].draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = x;
                downY = y;
                mode = controlAt(x, y);
                if (mode == 0) {
                    for (Sticker sticker : stickers) if (sticker.contains(x, y)) current = sticker;
                    if (current == null || !current.contains(x, y)) return false;
                    icons = defaultIcons;
                    mode = DRAG;
                }
                downMatrix.set(current.getMatrix());
                float[] p = current.points();
                start(p[8], p[9], x, y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode != DRAG) break;
                mode = TWO_FINGERS;
                downMatrix.set(current.getMatrix());
                start((x + event.getX(1)) / 2, (y + event.getY(1)) / 2, event.getX(1), event.getY(1));
                break;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                Matrix matrix = current.getMatrix();
                matrix.set(downMatrix);
                if (mode == DRAG) matrix.postTranslate(x - downX, y - downY);
                if (mode == TWO_FINGERS && event.getPointerCount() > 1) transform(matrix, event.getX(1), event.getY(1));
                if (mode == ZOOM) transform(matrix, x, y);
                break;
            case MotionEvent.ACTION_UP:
                finish(current, event.getEventTime());
        }
        invalidate();
        return true;
    }

    private void start(float pivotX, float pivotY, float x, float y) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        downDistance = (float) Math.hypot(x - pivotX, y - pivotY);
        downAngle = (float) Math.toDegrees(Math.atan2(y - pivotY, x - pivotX));
    }

    private void transform(Matrix matrix, float x, float y) {
        if (downDistance == 0) return;
        float scale = (float) Math.hypot(x - pivotX, y - pivotY) / downDistance;
        matrix.postScale(scale, scale, pivotX, pivotY);
        matrix.postRotate((float) Math.toDegrees(Math.atan2(y - pivotY, x - pivotX)) - downAngle, pivotX, pivotY);
    }

    private void finish(Sticker sticker, long time) {
        boolean click = mode == DRAG && !moved;
        boolean doubleTap = click && sticker == lastClicked && time - lastClickTime <= ViewConfiguration.getDoubleTapTimeout();
        if (click) {
            lastClicked = doubleTap ? null : sticker;
            lastClickTime = time;
        }
        if (mode == DELETE) remove(sticker);
        if (mode == FLIP) sticker.getMatrix().preScale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        if (listener == null) return;
        if (mode == DELETE) listener.onStickerDeleted(sticker);
        else if (mode == FLIP) listener.onStickerFlipped(sticker);
        else if (mode != DRAG) listener.onStickerZoomFinished(sticker);
        else if (moved) listener.onStickerDragFinished(sticker);
        else if (doubleTap) listener.onStickerDoubleTapped(sticker);
        else listener.onStickerClicked(sticker);
    }

    private int controlAt(float x, float y) {
        if (current == null) return 0;
        float[] p = current.points();
        for (int i = 0; i < 3; i++) {
            if (icons[i] != null && Math.hypot(x - p[2 * i], y - p[2 * i + 1]) <= 1.5f * radius) return DELETE + i;
        }
        return 0;
    }
}

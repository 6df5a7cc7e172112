package com.velvilor.flyermakerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerLayout;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    final Editor editor = Robolectric.buildActivity(Editor.class).setup().get();
    final StickerLayout canvas = editor.findViewById(R.id.drawing_space);
    final View panel = editor.findViewById(R.id.include_container);
    long time = SystemClock.uptimeMillis();

    void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tapItem(int list, int position) {
        RecyclerView view = editor.findViewById(list);
        idle();
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Sends a one-finger touch to the canvas's parent, as the screen would. */
    void touch(int action, float x, float y) {
        editor.findViewById(R.id.parent_layout).dispatchTouchEvent(MotionEvent.obtain(time, time += 10, action, x, y, 0));
        idle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Picks swatch i in the latest colour picker and presses OK. */
    static int pickColor(int i) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ViewGroup swatches = (ViewGroup) shadowOf(dialog).getView();
        View swatch = ((ViewGroup) swatches.getChildAt(i / 6)).getChildAt(i % 6);
        swatch.performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return ((ColorDrawable) swatch.getBackground()).getColor();
    }

    static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    float[] center(Sticker sticker) {
        float[] point = {sticker.getDrawable().getIntrinsicWidth() / 2f, sticker.getDrawable().getIntrinsicHeight() / 2f};
        sticker.getMatrix().mapPoints(point);
        return point;
    }

    int shown() {
        return ((ViewFlipper) editor.findViewById(R.id.include_layout)).getDisplayedChild();
    }

    @Test
    public void opensAsksPermissionsAndPinsCanvas() {
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        ViewGroup.LayoutParams pinned = editor.findViewById(R.id.parent_layout).getLayoutParams();
        assertTrue(pinned instanceof FrameLayout.LayoutParams && pinned.height > 0);
        assertEquals(2, ((RecyclerView) editor.findViewById(R.id.plainBacksRV)).getAdapter().getItemCount());
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void backgroundsPanelChangesCanvas() {
        click(R.id.back_button);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0, shown());
        tapItem(R.id.plainBacksRV, 1);
        assertEquals(R.drawable.back_plain_2, shadowOf(canvas.getBackground()).getCreatedFromResId());
        click(R.id.gradient_button);
        tapItem(R.id.plainBacksRV, 0);
        assertEquals(R.drawable.back_gradient_1, shadowOf(canvas.getBackground()).getCreatedFromResId());
        click(R.id.blur_button);
        tapItem(R.id.plainBacksRV, 0);
        assertNotNull(((android.widget.ImageView) editor.findViewById(R.id.effect_layout)).getDrawable());
        SeekBar opacity = editor.findViewById(R.id.effect_opacity);
        assertEquals(View.VISIBLE, opacity.getVisibility());
        opacity.setProgress(90);
        assertEquals(90, ((android.widget.ImageView) editor.findViewById(R.id.effect_layout)).getImageAlpha());
        click(R.id.back_color_button);
        assertEquals(pickColor(3), ((ColorDrawable) canvas.getBackground()).getColor());
    }

    @Test
    public void stickerListsAddImageStickers() {
        click(R.id.set_button);
        assertEquals(1, shown());
        tapItem(R.id.stickerRV, 0);
        tapItem(R.id.stickerRV1, 1);
        Sticker logo = canvas.getCurrentSticker();
        float[] middle = center(logo);
        assertEquals(canvas.getWidth() / 2f, middle[0], 1);
        tapItem(R.id.stickerRV, 1);
        assertNotEquals(logo, canvas.getCurrentSticker());
    }

    @Test
    public void canvasMovesScalesDeletesAndOpensPanels() {
        click(R.id.set_button);
        tapItem(R.id.stickerRV, 0);
        Sticker sticker = canvas.getCurrentSticker();
        float[] c = center(sticker);
        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(MotionEvent.ACTION_MOVE, c[0] + 30, c[1] + 20);
        touch(MotionEvent.ACTION_UP, c[0] + 30, c[1] + 20);
        assertEquals(c[0] + 30, center(sticker)[0], 0.5);
        tap(20, 20);
        assertEquals(View.GONE, panel.getVisibility());
        c = center(sticker);
        tap(c[0], c[1]);
        tap(c[0], c[1]);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(4, shown());
        float[] corner = {sticker.getDrawable().getIntrinsicWidth(), sticker.getDrawable().getIntrinsicHeight()};
        sticker.getMatrix().mapPoints(corner);
        touch(MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        touch(MotionEvent.ACTION_MOVE, 2 * corner[0] - c[0], 2 * corner[1] - c[1]);
        touch(MotionEvent.ACTION_UP, 2 * corner[0] - c[0], 2 * corner[1] - c[1]);
        assertEquals(2, sticker.getMatrix().mapRadius(1), 0.01);
        float[] deleteCorner = {0, 0};
        sticker.getMatrix().mapPoints(deleteCorner);
        tap(deleteCorner[0], deleteCorner[1]);
        assertNull(canvas.getCurrentSticker());
        click(R.id.cross_button);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void stickerPanelTintsUndoesAndFades() {
        click(R.id.set_button);
        tapItem(R.id.stickerRV, 0);
        Sticker sticker = canvas.getCurrentSticker();
        sticker.getMatrix().postRotate(30);
        click(R.id.sticker_color_button);
        pickColor(0);
        assertNotNull(sticker.getDrawable().getColorFilter());
        click(R.id.undo_button);
        Sticker copy = canvas.getCurrentSticker();
        assertNotEquals(sticker, copy);
        assertNull(copy.getDrawable().getColorFilter());
        assertEquals(sticker.getMatrix(), copy.getMatrix());
        ((SeekBar) editor.findViewById(R.id.sticker_opacity)).setProgress(60);
        canvas.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(60, copy.getDrawable().getAlpha());
        click(R.id.text_button);
        answer("Sale");
        click(R.id.sticker_color_button);
        assertEquals("Wrong Item Selected !", ShadowToast.getTextOfLatestToast());
    }
}

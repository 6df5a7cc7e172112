/*
 * Robolectric tests that work the start screen, editor, template list, saved list and viewer the
 * way a user would. They act through clicks, RecyclerView taps, timed touch events and answers to
 * the latest dialog, then check the canvas, stickers, toasts and started intents. Every acting
 * helper except open drains the main looper afterwards, so posted work has run before an
 * assertion. Hand-offs are checked by reading the next started intent and, where needed, building
 * the target activity from it or passing a result back. Native graphics mode gives bitmaps,
 * shaders and saved PNGs real pixels.
 */
package com.velvilor.flyermakerpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.xiaopo.flying.sticker.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
/** Each job from the start screen and in the editor, run under Robolectric as a user would. */
public class FlyerMakerTest {
    /**
     * Both are built fresh for each test, since JUnit makes a new instance per method; the editor
     * starts without a TEMPLATE extra.
     */
    final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    final Editor editor = Robolectric.buildActivity(Editor.class).setup().get();
    final StickerLayout canvas = editor.findViewById(R.id.drawing_space);
    final View panel = editor.findViewById(R.id.include_container);
    /**
     * Event clock for touch: each event is 10 ms after the last, so one gesture's events stay in
     * order.
     */
    long time;

    /**
     * Runs everything queued on the main looper, such as posted clicks, dialog showing and
     * RecyclerView layout.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    void tapItem(int list, int position) {
        // Lays out first, since findViewHolderForAdapterPosition gives null for a position with no
        // bound holder.
        idle();
        ((RecyclerView) editor.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    void touch(int action, float x, float y) {
        // Sent to the canvas's parent so it reaches the StickerLayout by normal dispatch; the down
        // time is 0 for every event.
        editor.findViewById(R.id.parent_layout).dispatchTouchEvent(MotionEvent.obtain(0, time += 10, action, x, y, 0));
        idle();
    }

    void tap(float[] p) {
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(MotionEvent.ACTION_UP, p[0], p[1]);
    }

    /**
     * Clicks the i-th child of the latest dialog's content view and confirms with OK. It returns
     * that swatch's colour so callers can compare it with what was applied.
     */
    static int pickColor(int i) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View swatch = ((ViewGroup) shadowOf(dialog).getView()).getChildAt(i);
        swatch.performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return ((ColorDrawable) swatch.getBackground()).getColor();
    }

    static void answer(String text) {
        // The dialog's content view must be the EditText itself, as AddTextDialog sets it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Where the point (u, v) of the sticker, in parts of its size, is on the canvas. */
    static float[] at(Sticker sticker, float u, float v) {
        Drawable d = sticker.getDrawable();
        // E.g. u = v = .5 on a 100 by 60 drawable gives (50, 30) before the sticker's matrix
        // moves, scales and turns it.
        float[] p = {u * d.getIntrinsicWidth(), v * d.getIntrinsicHeight()};
        sticker.getMatrix().mapPoints(p);
        return p;
    }

    /**
     * Index of the editor panel in front; these tests see 0 for backgrounds, 1 for stickers, 2 for
     * text, 3 for fonts and 4 after tapping a placed sticker.
     */
    int shown() {
        return ((ViewFlipper) editor.findViewById(R.id.include_layout)).getDisplayedChild();
    }

    /**
     * Writes a blank PNG of the given size to the cache and wraps its file URI in a result intent,
     * as a gallery pick would return.
     */
    Intent picture(int width, int height) throws Exception {
        File file = File.createTempFile("picture", ".png", editor.getCacheDir());
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        return new Intent().setData(Uri.fromFile(file));
    }

    @Test
    public void opensAsksPermissionsAndPinsCanvas() {
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        ViewGroup.LayoutParams pinned = editor.findViewById(R.id.parent_layout).getLayoutParams();
        // A height above 0 rules out MATCH_PARENT and WRAP_CONTENT, which are negative, so the
        // canvas's parent got a fixed pixel height.
        assertTrue(pinned instanceof FrameLayout.LayoutParams && pinned.height > 0);
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void backgroundsPanelChangesCanvas() {
        click(R.id.back_button);
        assertEquals(0, shown());
        tapItem(R.id.plainBacksRV, 1);
        // The shadow records the resource a drawable was made from, which shows which item became
        // the background.
        assertEquals(R.drawable.back_plain_2, shadowOf(canvas.getBackground()).getCreatedFromResId());
        // The gradient button refills the same list, so position 0 now means the first gradient.
        click(R.id.gradient_button);
        tapItem(R.id.plainBacksRV, 0);
        assertEquals(R.drawable.back_gradient_1, shadowOf(canvas.getBackground()).getCreatedFromResId());
        click(R.id.blur_button);
        tapItem(R.id.plainBacksRV, 0);
        // Blur items go to the overlay image view instead of the canvas background.
        ImageView overlay = editor.findViewById(R.id.effect_layout);
        assertNotNull(overlay.getDrawable());
        ((SeekBar) editor.findViewById(R.id.effect_opacity)).setProgress(90);
        // Progress goes to the overlay's alpha unchanged: 90 gives 90.
        assertEquals(90, overlay.getImageAlpha());
        click(R.id.back_color_button);
        // A picked colour replaces the background with a plain ColorDrawable of that colour.
        assertEquals(pickColor(3), ((ColorDrawable) canvas.getBackground()).getColor());
    }

    @Test
    public void canvasAddsMovesScalesDeletesStickers() {
        click(R.id.set_button);
        assertEquals(1, shown());
        tapItem(R.id.stickerRV1, 1);
        tapItem(R.id.stickerRV, 0);
        // The current sticker is the last one added, item 0 of stickerRV.
        Sticker sticker = canvas.getCurrentSticker();
        float[] c = at(sticker, .5f, .5f);
        // A new sticker is centred across the canvas, within one pixel.
        assertEquals(canvas.getWidth() / 2f, c[0], 1);
        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(MotionEvent.ACTION_MOVE, c[0] + 30, c[1]);
        touch(MotionEvent.ACTION_UP, c[0] + 30, c[1]);
        // A 30 px drag moves the sticker's centre by the same 30 px.
        assertEquals(c[0] + 30, at(sticker, .5f, .5f)[0], .5);
        // (5, 5) lies off the sticker, and tapping there hides the panel.
        tap(new float[]{5, 5});
        assertEquals(View.GONE, panel.getVisibility());
        tap(at(sticker, .5f, .5f));
        tap(at(sticker, .5f, .5f));
        assertEquals(4, shown());
        c = at(sticker, .5f, .5f);
        float[] corner = at(sticker, 1, 1);
        touch(MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        // Drags the bottom-right corner to corner + (corner - centre), doubling the
        // centre-to-corner distance. For example, centre (100, 100) and corner (150, 130) give
        // (200, 160). The asserted 2 then means the sticker began at scale 1.
        touch(MotionEvent.ACTION_MOVE, 2 * corner[0] - c[0], 2 * corner[1] - c[1]);
        touch(MotionEvent.ACTION_UP, 2 * corner[0] - c[0], 2 * corner[1] - c[1]);
        // mapRadius(1) maps a unit length, so it reads the matrix's scale.
        assertEquals(2, sticker.getMatrix().mapRadius(1), .01);
        // A tap on the top-left corner removes the selected sticker.
        tap(at(sticker, 0, 0));
        assertNull(canvas.getCurrentSticker());
        click(R.id.cross_button);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void stickerPanelTintsUndoesFadesAndRefusesText() {
        click(R.id.set_button);
        // Undo with no sticker on the canvas must not fail.
        click(R.id.undo_button);
        tapItem(R.id.stickerRV, 0);
        Sticker sticker = canvas.getCurrentSticker();
        // The tint does not touch this turn, so the test can check that undo keeps it.
        sticker.getMatrix().postRotate(30);
        click(R.id.sticker_color_button);
        pickColor(0);
        assertNotNull(sticker.getDrawable().getColorFilter());
        click(R.id.undo_button);
        // Undo puts back the sticker as it was before the tint, as a new current sticker with no
        // filter but the same matrix.
        Sticker copy = canvas.getCurrentSticker();
        assertNull(copy.getDrawable().getColorFilter());
        assertEquals(sticker.getMatrix(), copy.getMatrix());
        ((SeekBar) editor.findViewById(R.id.sticker_opacity)).setProgress(60);
        // Drawn once before the check, so opacity applied while drawing counts.
        canvas.draw(new Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)));
        assertEquals(60, copy.getDrawable().getAlpha());
        click(R.id.font_button);
        click(R.id.text_style_button);
        tapItem(R.id.textEffectRv, 0);
        // Text-only tools refuse with this toast while no text is selected.
        assertEquals("Select Text First !", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion sees only a toast from the seek bar.
        ShadowToast.reset();
        ((SeekBar) editor.findViewById(R.id.shadowRadius)).setProgress(10);
        assertEquals("Select Text First !", ShadowToast.getTextOfLatestToast());
        click(R.id.text_button);
        answer("Sale");
        click(R.id.sticker_color_button);
        // Once text is selected, the sticker tint refuses instead.
        assertEquals("Wrong Item Selected !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textIsAddedEditedAndStyled() {
        click(R.id.text_button);
        answer("Big Sale");
        click(R.id.text_button);
        answer("Today");
        // The last added text, "Today", is current.
        TextSticker text = (TextSticker) canvas.getCurrentSticker();
        assertEquals(2, shown());
        click(R.id.edit_text_button);
        answer("Tonight");
        assertEquals("Tonight", text.getText());
        // Editing changes the same sticker in place and keeps it selected.
        assertEquals(text, canvas.getCurrentSticker());
        tapItem(R.id.textEffectRv, 1);
        // Effect pattern 1 becomes a shader on the text paint.
        assertNotNull(text.getPaint().getShader());
        ((SeekBar) editor.findViewById(R.id.shadowRadius)).setProgress(7);
        assertEquals(7, text.getPaint().getShadowLayerRadius(), 0);
        click(R.id.shadow_color_button);
        assertEquals(pickColor(5), text.getPaint().getShadowLayerColor());
        click(R.id.color_button);
        assertEquals(pickColor(8), text.getPaint().getColor());
        click(R.id.font_button);
        assertEquals(3, shown());
        tapItem(R.id.fontsRV, 1);
        // Item 1 of the first font list is "monospace" and item 0 of the second is "sans-serif",
        // as in Constants.
        assertEquals(Typeface.MONOSPACE, text.getPaint().getTypeface());
        tapItem(R.id.fontsRV1, 0);
        assertEquals(Typeface.SANS_SERIF, text.getPaint().getTypeface());
    }

    @Test
    public void galleryCropsBackgroundAndPhotoSticker() throws Exception {
        click(R.id.gallery_button);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.gallery_dialog).getVisibility());
        click(R.id.gallery_back_button);
        // The background button goes straight to the cropper, which starts its own picker. The
        // blank picture is fed to the cropper, and the cropper's result goes back to the editor.
        Intent crop = shadowOf(editor).getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        Intent pick = shadowOf(cropper).getNextStartedActivity();
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, picture(300, 300));
        shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Drawable background = canvas.getBackground();
        // From a 300 by 300 picture the crop gives a background 225 px wide.
        assertEquals(225, ((BitmapDrawable) background).getBitmap().getWidth());
        click(R.id.gallery_back_button);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A cancelled crop leaves the very same background drawable.
        assertEquals(background, canvas.getBackground());

        click(R.id.gallery_photo_button);
        // The photo button opens a picker first, and the editor then starts a second crop screen
        // with the 200 by 120 picture.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, picture(200, 120));
        crop = shadowOf(editor).getNextStartedActivity();
        cropper = Robolectric.buildActivity(com.soundcloud.android.crop.CropImageActivity.class, crop).setup().get();
        // Presses Done every 50 ms for up to 200 rounds, about 10 s, until the crop screen
        // finishes.
        for (int i = 0; i < 200 && !cropper.isFinishing(); i++, Thread.sleep(50)) {
            idle(); // Done works once the picture is shown, after the crop screen's own background work
            cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        }
        shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Drawable photo = canvas.getCurrentSticker().getDrawable();
        // The photo sticker comes out square from a picture that is not.
        assertEquals(photo.getIntrinsicWidth(), photo.getIntrinsicHeight());
    }

    /**
     * Returns the first toast after Save, polling up to about 10 s because the toast comes later;
     * gives null if none came.
     */
    String save() throws Exception {
        ShadowToast.reset();
        click(R.id.save_button);
        for (int t = 0; t < 200 && ShadowToast.getTextOfLatestToast() == null; t++, Thread.sleep(50)) idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void saveWritesCanvasAndShowsIt() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Flyer Maker");
        // A plain file where the folder belongs keeps the folder from being made, so saving fails
        // and no viewer starts.
        assertTrue(folder.createNewFile());
        shadowOf(editor).clearNextStartedActivities();
        assertEquals("Picture Not Saved", save());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // Removed so the next saves can create the folder.
        folder.delete();
        click(R.id.set_button);
        String[] files = new String[2];
        for (int i = 0; i < 2; i++) {
            tapItem(i == 0 ? R.id.stickerRV : R.id.stickerRV1, 0);
            // Canvas coordinates of the new sticker's centre, read before saving.
            float[] c = at(canvas.getCurrentSticker(), .5f, .5f);
            assertEquals("Picture Saved Successfully", save());
            Intent show = shadowOf(editor).getNextStartedActivity();
            files[i] = show.getStringExtra("SAVED_FILE");
            Bitmap saved = BitmapFactory.decodeFile(Uri.parse(files[i]).getPath());
            // The file is read back at canvas coordinates, so the saved picture has the canvas's
            // own pixel scale and each sticker's colour sits at its centre.
            assertEquals(i == 0 ? 0xFFFDD835 : 0xFFD81B60, saved.getPixel((int) c[0], (int) c[1]));
            for (int x = 0; x < saved.getWidth(); x++)
                for (int y = 0; y < saved.getHeight(); y++) assertNotEquals(Color.RED, saved.getPixel(x, y));
            // The intent the editor started opens the viewer, which must load the file.
            SavedShow savedShow = Robolectric.buildActivity(SavedShow.class, show).setup().get();
            assertNotNull(((ImageView) savedShow.findViewById(R.id.saved_image)).getDrawable());
        }
        Saved list = Robolectric.buildActivity(Saved.class).setup().get();
        ViewGroup items = list.findViewById(R.id.list);
        // Both saves are listed; child 1 is the first file, since the list shows the last sorted
        // name first.
        assertEquals(2, items.getChildCount());
        items.getChildAt(1).performClick();
        assertEquals(files[0], shadowOf(list).getNextStartedActivity().getStringExtra("SAVED_FILE"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        editor.onBackPressed();
        assertEquals("Unsaved Data Will Be Lost", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The negative button keeps the editor open; the positive one finishes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
    }

    /**
     * Clicks a start-screen button and returns the intent it started, or null if none.
     */
    Intent open(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Also the README's start command: writes what the start screen shows to target/start-screen.png. */
    @Test
    public void startShowsBannerAndLoadsInterstitial() throws Exception {
        assertTrue(((ViewGroup) main.findViewById(R.id.banner_container)).getChildAt(0).getHeight() > 0);
        // The static interstitial is already loaded once the start screen is set up.
        assertTrue(MainActivity.interstitialAd.isAdLoaded());
        View screen = main.getWindow().getDecorView();
        // Draws the whole window, at its laid-out size, into a bitmap.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must exist there,
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void buttonsOpenEditorSavedAndTemplates() {
        Intent editor = open(R.id.editor);
        assertEquals(Editor.class.getName(), editor.getComponent().getClassName());
        // The start button sends no template, so the editor reads 0.
        assertEquals(0, editor.getIntExtra("TEMPLATE", 0));
        assertEquals(Saved.class.getName(), open(R.id.saved).getComponent().getClassName());
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class, open(R.id.templates)).setup().get();
        ((ViewGroup) templates.findViewById(R.id.list)).getChildAt(1).performClick();
        Editor onTemplate = Robolectric.buildActivity(Editor.class, shadowOf(templates).getNextStartedActivity()).setup().get();
        // Tapping the second template opens an editor whose canvas background is template_2.
        assertEquals(R.drawable.template_2, shadowOf(onTemplate.findViewById(R.id.drawing_space).getBackground()).getCreatedFromResId());
    }

    @Test
    public void backAsksForRatingThenRatesOrLeaves() {
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The rating prompt's positive button opens the store page for this package.
        assertEquals("market://details?id=com.velvilor.flyermakerpro", shadowOf(main).getNextStartedActivity().getDataString());
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Leave finishes the start screen.
        assertTrue(main.isFinishing());
    }
}

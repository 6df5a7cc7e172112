package com.velvilor.flyermakerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startShowsBannerAndLoadsInterstitial() throws Exception {
        LinearLayout banner = main.findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0).getHeight() > 0);
        assertTrue(MainActivity.interstitialAd.isAdLoaded());
        screenshot(main, "start-screen.png");
    }

    /** Writes what the activity shows to target/NAME, a picture a person can open. */
    static void screenshot(android.app.Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/" + name)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void editorButtonOpensEditorWithoutTemplate() {
        Intent intent = click(R.id.editor);
        assertEquals(Editor.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("TEMPLATE", 0));
    }

    @Test
    public void templatePickOpensEditorOnThatBackground() {
        Intent intent = click(R.id.templates);
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();
        ViewGroup list = templates.findViewById(R.id.template_list);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        Intent editorIntent = shadowOf(templates).getNextStartedActivity();
        assertEquals(R.drawable.template_2, editorIntent.getIntExtra("TEMPLATE", 0));
        Editor editor = Robolectric.buildActivity(Editor.class, editorIntent).setup().get();
        assertEquals(R.drawable.template_2, shadowOf(editor.findViewById(R.id.drawing_space).getBackground()).getCreatedFromResId());
    }

    @Test
    public void savedListsFlyersAndOpensOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Flyer Maker");
        folder.mkdirs();
        File flyer = new File(folder, "1.png");
        try (FileOutputStream out = new FileOutputStream(flyer)) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new File(folder, "notes.txt").createNewFile();
        Saved saved = Robolectric.buildActivity(Saved.class, click(R.id.saved)).setup().get();
        ViewGroup list = saved.findViewById(R.id.saved_list);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        Intent show = shadowOf(saved).getNextStartedActivity();
        assertEquals(Uri.fromFile(flyer).toString(), show.getStringExtra("SAVED_FILE"));
    }

    @Test
    public void backAsksForRatingThenRatesOrLeaves() {
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.velvilor.flyermakerpro", store.getDataString());
        main.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}

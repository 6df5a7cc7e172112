/*
 * Runs the flyer editing screen. It has a sticker canvas that holds image and text stickers over a
 * background, and a ViewFlipper of option panels shown inside a container that is shown and
 * hidden. Button handlers pick a panel by child index through transitionFunc and fill that panel's
 * RecyclerView through a ComponentsFragment. Sticker callbacks keep selectedSticker current, so
 * the text, colour, shadow and opacity handlers know what to change. Images come back through
 * onActivityResult from two croppers: one sets the canvas background and the other adds an image
 * sticker. Banner and interstitial ads are created in onCreate and destroyed in onDestroy.
 */
package com.velvilor.flyermakerpro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.velvilor.flyermakerpro.AppInterface.OnItemAddedListener;
import com.velvilor.flyermakerpro.AppInterface.OnItemChangeListener;
import com.velvilor.flyermakerpro.Dialogs.AppColorDialog;
import com.velvilor.flyermakerpro.Dialogs.Dialogs;
import com.velvilor.flyermakerpro.OwnFragments.ComponentsFragment;
import com.velvilor.flyermakerpro.Utility.AppPermissions;
import com.velvilor.flyermakerpro.Utility.Constants;
import com.velvilor.flyermakerpro.Utility.DisplayHelper;
import com.velvilor.flyermakerpro.Utility.SaveImage;
import com.soundcloud.android.crop.Crop;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerLayout;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;

/**
 * Implements the sticker, plain seek bar, indicator seek bar and two item listener interfaces
 * itself, so this one instance receives the callbacks registered in listenerSetup, by the text
 * dialogs and by the text effect fragment.
 */
public class Editor extends AppCompatActivity implements StickerView.OnStickerOperationListener ,
        SeekBar.OnSeekBarChangeListener, OnSeekChangeListener, OnItemAddedListener,
        OnItemChangeListener {

    StickerLayout stickerLayout;
    RelativeLayout parentLayout,relativeLayout,drawingCanvas;
    CardView galleryDialog;
    /**
     * Fade-in animation, loaded again on every transitionFunc call.
     */
    Animation in;
    SeekBar effectBar, stickerOpacityBar;
    IndicatorSeekBar shadowRadius, shadowX, shadowY;
    RecyclerView plainBacksRV, fontRv,fontRv1, stickerRv, stickerRv1, textEffectRv;
    ComponentsFragment backgroundFragment, fontFragment,fontFragment1, logoFragment,
            stickerFragment, textEffectFragment;
    /**
     * Flipper whose child index selects the panel: 0 for backgrounds, 1 for logos and stickers, 2
     * for text effects, 3 for fonts and 4 for sticker settings, as the handlers below pass them to
     * transitionFunc.
     */
    ViewFlipper Container;
    AppPermissions appPermissions;
    ImageView effectLayout;
    /**
     * x, y, radius and shadowColor are applied together whenever a text sticker's shadow is set;
     * backCat is the index into Constants.BACKGROUNDS of the last chosen background category.
     */
    int x,y,radius,shadowColor,backCat,fontCat;
    /**
     * Sticker last added or tapped, set by onStickerAdded and onStickerClicked; the edit, colour,
     * shadow, opacity, effect and undo handlers act on it.
     */
    Sticker selectedSticker;
    /**
     * Category buttons last highlighted in each tab group, kept so the next switch can return the
     * previous one to black.
     */
    View mFontView,mBackView,mStickView;
    /**
     * Counts opens of the background panel; an interstitial is tried on every second open.
     */
    int counter = 0;
    private InterstitialAd interstitialAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        // Drawable resource id of a chosen template, or 0 when the editor opens without one; a
        // nonzero id becomes the canvas background in allInitializers.
        int template = getIntent().getIntExtra("TEMPLATE",0);

        appPermissions = new AppPermissions(this);
        appPermissions.checkForReadPermission();
        appPermissions.checkForWritePermission();
        // Must run before listenerSetup and DisplayHelper, which use the views found here.
        allInitializers(template);

        listenerSetup();
        canvasClickHandler();
        new DisplayHelper(this,stickerLayout,parentLayout);
        // The interstitial starts loading here so that backFunc and saveFunc may find it ready
        // later; both check for null and a loaded ad before showing it.
        fbInterstitialAd();
        banner();
    }

    /**
     * Tapping the canvas area outside a sticker hides the option container and passes null for all
     * four sticker icons, then invalidates so the canvas redraws at once.
     */
    public void canvasClickHandler(){
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.GONE);
                stickerLayout.setStickerIcons(null,null,null,null);
                stickerLayout.invalidate();
            }
        });
    }

    /**
     * Looks up the views the handlers use, sets the shadow defaults, builds the six
     * ComponentsFragment helpers and fills the background list, so later handlers can rely on
     * these fields being set.
     */
    public void allInitializers(int template) {
        parentLayout=findViewById(R.id.parent_layout);
        galleryDialog=findViewById(R.id.gallery_dialog);
        relativeLayout = findViewById(R.id.include_container);
        drawingCanvas=  findViewById(R.id.drawing_canvas);
        Container = findViewById(R.id.include_layout);
        stickerLayout = findViewById(R.id.drawing_space);
        effectLayout = findViewById(R.id.effect_layout);
        effectBar = findViewById(R.id.effect_opacity);
        stickerOpacityBar=findViewById(R.id.sticker_opacity);
        plainBacksRV = findViewById(R.id.plainBacksRV);
        fontRv = findViewById(R.id.fontsRV);
        fontRv1 = findViewById(R.id.fontsRV1);
        stickerRv = findViewById(R.id.stickerRV);
        stickerRv1 = findViewById(R.id.stickerRV1);
        textEffectRv=findViewById(R.id.textEffectRv);
        shadowRadius=findViewById(R.id.shadowRadius);
        // Default shadow is radius 2 with offset (2, 2) in blue; the radius bar and the shadow
        // colour dialog change radius and colour.
        x=y=radius=2;
        shadowColor=Color.BLUE;
        backCat=fontCat=0;

        //Fragments
        backgroundFragment = new ComponentsFragment(this, plainBacksRV, stickerLayout,
                effectLayout,effectBar);
        // Unlike the background helper above, these helpers get only their list and the canvas,
        // not the effect image and bar.
        fontFragment = new ComponentsFragment(this, fontRv,stickerLayout);
        fontFragment1 = new ComponentsFragment(this, fontRv1,stickerLayout);
        logoFragment = new ComponentsFragment(this, stickerRv,stickerLayout);
        stickerFragment = new ComponentsFragment(this, stickerRv1,stickerLayout);
        textEffectFragment=new ComponentsFragment(this,textEffectRv,stickerLayout);

        // Fills category 0 at start so the background list has content before the first backFunc.
        backgroundFragment.setBacksRecycleView(Constants.BACKGROUNDS[backCat], backCat);

        // A nonzero template is applied as the canvas background; with 0 the layout's own
        // background stays.
        if(template!=0)
            stickerLayout.setBackgroundResource(template);
    }

    public void listenerSetup() {
        stickerLayout.setOnStickerOperationListener(this);
        shadowRadius.setOnSeekChangeListener(this);
        effectBar.setOnSeekBarChangeListener(this);
        stickerOpacityBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Locking here and unlocking in onResume keeps the canvas editable only while the screen
        // is in front; onResume also lifts the lock that saveFunc sets.
        stickerLayout.setLocked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        stickerLayout.setLocked(false);
    }

    @Override
    protected void onDestroy() {
        // Both ad objects are created in onCreate and are released here before the superclass
        // teardown.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Close button handler: hides the option container and leaves the flipper on its current
     * panel.
     */
    public void crossFunc(View view) {
        relativeLayout.setVisibility(View.GONE);
    }

    /**
     * Shows panel 1 and refills both of its lists, from Constants.ITEMS and Constants.LOGO, each
     * time it opens.
     */
    public void setFunc(View view){
        relativeLayout.setVisibility(View.VISIBLE);
        transitionFunc(1);
        //  Fragments Recycle setter
        logoFragment.setLogoRecycleView(Constants.ITEMS);
        stickerFragment.setLogoRecycleView1(Constants.LOGO);
    }

    /**
     * Refills the background list for backCat before showing panel 0, so the list matches the last
     * chosen category.
     */
    public void backFunc(View view) {
        backgroundFragment.setBacksRecycleView(Constants.BACKGROUNDS[backCat], backCat);
        relativeLayout.setVisibility(View.VISIBLE);
        transitionFunc(0);

        // Example: the first open sets counter to 1; the second reaches 2, shows the interstitial
        // if one is loaded, and resets counter to 0 whether or not an ad was shown.
        counter++;
        if (counter == 2) {
            if (interstitialAd != null && interstitialAd.isAdLoaded())
                interstitialAd.show();
            counter = 0;
        }
    }

    /**
     * Opens the text dialog with null text for a new sticker; the entered text comes back through
     * onTextSelected.
     */
    public void textFunc(View view) {
        Dialogs.AddTextDialog dialog = new Dialogs.AddTextDialog(this,null);
        dialog.setOnTextAddedListener(this);
        dialog.show();
    }

    /**
     * Switches to the text effect panel without making the container visible, while
     * textSettingPanel also shows the container.
     */
    public void textHelperFunc(View view){
        transitionFunc(2);
        textEffectFragment.setTextEffectRecycleView(Constants.TEXTPATTERN);
        textEffectFragment.setOnItemChangeListener(this);
    }

    /**
     * Fills both font lists, from Constants.FONTS and Constants.FONTSS, then shows panel 3.
     */
    public void fontFunc(View view) {
        fontFragment.setFontsRecycleView(Constants.FONTS);
        fontFragment1.setFontsRecycleView1(Constants.FONTSS);
        relativeLayout.setVisibility(View.VISIBLE);
        transitionFunc(3);
    }

    /**
     * Used after a text sticker is added or double-tapped; it registers this activity so that a
     * chosen pattern reaches onTextEffectChanged.
     */
    public void textSettingPanel(){
        relativeLayout.setVisibility(View.VISIBLE);
        transitionFunc(2);
        textEffectFragment.setTextEffectRecycleView(Constants.TEXTPATTERN);
        textEffectFragment.setOnItemChangeListener(this);
    }

    /**
     * Does nothing unless the selected sticker is text; passes that sticker's current text to the
     * dialog.
     */
    public void editTextFunc(View view){
        if(selectedSticker!=null && selectedSticker instanceof TextSticker){
            String text= ((TextSticker) selectedSticker).getText();
            Dialogs.AddTextDialog dialog = new Dialogs.AddTextDialog(this,text);
            dialog.setOnTextAddedListener(this);
            dialog.show();
        }
    }

    /**
     * Opened by double-tapping when the selection is not a text sticker.
     */
    public void stickerSettingPanel(){
        relativeLayout.setVisibility(View.VISIBLE);
        transitionFunc(4);
    }

    /**
     * Opens the sticker colour dialog for any selection that is not text, including no selection,
     * because null is not an instance of TextSticker; the dialog receives only the canvas.
     */
    public void stickerColorFunc(View view){
        if(!(selectedSticker instanceof TextSticker)){
            new AppColorDialog.ColorDialog(this, stickerLayout).stickerColorDialog();
        } else
            Toast.makeText(this, "Wrong Item Selected !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds the selected image sticker from its own bitmap; the drawable must be a
     * BitmapDrawable or the cast throws.
     */
    public void undoFunc(View view){
        if(selectedSticker!=null && !(selectedSticker instanceof TextSticker)){
            BitmapDrawable bitmapDrawable=(BitmapDrawable)selectedSticker.getDrawable();
            stickerLayout.addImageSticker(bitmapDrawable.getBitmap());
            Matrix matrix=selectedSticker.getMatrix();
            // Relies on addImageSticker making the new sticker current, so the old matrix, with
            // its position, scale and rotation, is copied onto the copy before the original is
            // removed.
            stickerLayout.getCurrentSticker().setMatrix(matrix);
            stickerLayout.remove(selectedSticker);
        }
    }

    /**
     * Each category button highlights itself, stores its index in backCat and reloads the list;
     * category 0 hides the effect opacity bar.
     */
    public void backgroundFunc(View view) {
        viewBackSwitch(view);
        backCat=0;
        backgroundFragment.setBacksRecycleView(Constants.BACKGROUNDS[backCat], backCat);
        effectBar.setVisibility(View.GONE);
    }

    /**
     * Category 1 is the only one that shows effectBar, whose progress sets the overlay alpha in
     * onProgressChanged.
     */
    public void blurBackFunc(View view) {
        viewBackSwitch(view);
        backCat=1;
        backgroundFragment.setBacksRecycleView(Constants.BACKGROUNDS[backCat], backCat);
        effectBar.setVisibility(View.VISIBLE);
    }

    public void gradientFunc(View view) {
        viewBackSwitch(view);
        backCat=2;
        backgroundFragment.setBacksRecycleView(Constants.BACKGROUNDS[backCat], backCat);
        effectBar.setVisibility(View.GONE);
    }

    /**
     * Leaves backCat unchanged, so the next backFunc reloads the previous category's list.
     */
    public void backColorFunc(View view) {
        viewBackSwitch(view);
        new AppColorDialog.ColorDialog(this, stickerLayout).showBackColorDialog();
        effectBar.setVisibility(View.GONE);
    }

    public void noAction(View view) {
    }

    /**
     * Shows the gallery choice card with a fade; the two pick handlers and galleryCloseFunc hide
     * it again.
     */
    public void galleryFunc(View view){
        galleryDialog.setVisibility(View.VISIBLE);
        Animation animation= AnimationUtils.loadAnimation(this,R.anim.fade_animation);
        galleryDialog.setAnimation(animation);
    }

    public void galleryCloseFunc(View view){
        galleryDialog.setVisibility(View.INVISIBLE);
    }

    /**
     * Cropper fixed to a 12:16 (3:4) ratio with guidelines; its result arrives in onActivityResult
     * and becomes the canvas background.
     */
    public void pickBackFromGallery(View view){
        galleryDialog.setVisibility(View.INVISIBLE);
        // start picker to get image for cropping and then use the image in cropping activity
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(12,16)
                .setFixAspectRatio(true)
                .start(this);
    }

    /**
     * Uses the other crop library: the pick result leads to beginCrop, and the cropped image is
     * added as an image sticker.
     */
    public void pickPhoto(View view){
        galleryDialog.setVisibility(View.INVISIBLE);
        // start picker to get image for cropping and then use the image in cropping activity
        Crop.pickImage(this);
    }

    /**
     * Locks the canvas before passing it to SaveImage; it stays locked until onResume runs again.
     */
    public void saveFunc(View view) {
        stickerLayout.setLocked(true);
        new SaveImage(this,drawingCanvas,stickerLayout).SaveNow();
        // The interstitial is shown only if it has already finished loading; nothing waits for it.
        if (interstitialAd != null && interstitialAd.isAdLoaded())
            interstitialAd.show();
    }

    public void colorFunc(View view){
        new AppColorDialog.ColorDialog(this,selectedSticker,stickerLayout).showColorDialog();
    }

    /**
     * Routes results from both croppers by request code: pick and crop codes lead to an image
     * sticker, the other library's code sets the canvas background.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        if (requestCode == Crop.REQUEST_PICK || requestCode == Crop.REQUEST_CROP) {

            // handle result of pick image chooser
            if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
                // A successful pick starts the square crop; a pick that is not OK falls through
                // and does nothing.
                beginCrop(result.getData());
                // handle result of CropImageActivity
            } else if (requestCode == Crop.REQUEST_CROP) {
                // Crop results go to handleCrop for every result code; it acts only on success or
                // error.
                handleCrop(resultCode, result);
            }
        }

        // handle result of CropImageActivity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult givenResult = CropImage.getActivityResult(result);
            if (resultCode == RESULT_OK) {
                Uri resultUri = givenResult.getUri();
                // Builds a drawable from the cropped file's path and sets it as the drawing space
                // background, replacing any template or colour.
                findViewById(R.id.drawing_space).setBackground( Drawable.createFromPath( resultUri.getPath() ) );
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Results that are neither OK nor an error code, such as a cancelled crop, are
                // ignored.
                Exception error = givenResult.getError();
                Toast.makeText(this, "Crop Failed: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void beginCrop(Uri source) {
        // One fixed file name in the cache directory, so each crop overwrites the one before.
        Uri dest = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, dest).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Decodes the cropped file into a bitmap and adds it to the canvas as a new image
            // sticker.
            Bitmap bitmap = BitmapFactory.decodeFile(Crop.getOutput(result).getPath());
            stickerLayout.addImageSticker(bitmap);
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns the tapped font button blue at size 18 and returns the last one to black at 15; every
     * view passed in must be a Button or the cast throws.
     */
    public void viewFontSwitch(View view){
        if(mFontView!=null) {
            ((Button)mFontView).setTextColor(Color.BLACK);
            ((Button)mFontView).setTextSize(15);
        }
        ((Button)view).setTextColor(Color.BLUE);
        ((Button)view).setTextSize(18);
        mFontView=view;
    }

    /**
     * Same highlight swap for background buttons, changing only the text colour.
     */
    public void viewBackSwitch(View view){
        if(mBackView!=null) {
            ((Button)mBackView).setTextColor(Color.BLACK);
        }
        ((Button)view).setTextColor(Color.BLUE);
        mBackView=view;
    }

    /**
     * Sticker button version; both states use size 15, so only the colour changes.
     */
    public void viewStickSwitch(View view){
        if(mStickView!=null) {
            ((Button)mStickView).setTextColor(Color.BLACK);
            ((Button)mStickView).setTextSize(15);
        }
        ((Button)view).setTextColor(Color.BLUE);
        ((Button)view).setTextSize(15);
        mStickView=view;
    }

    /**
     * Jumps the flipper to child i and sets a fresh fade-in on it; i follows the panel numbering
     * on Container.
     */
    public void transitionFunc(int i) {
        in = AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in);
        Container.setFlipInterval(1000);
        Container.setDisplayedChild(i);
        Container.setAnimation(in);
    }

    /**
     * A new sticker becomes the selection at once, so the settings handlers act on it without a
     * tap; the hint differs for text and image stickers.
     */
    @Override
    public void onStickerAdded(Sticker sticker) {
        selectedSticker = sticker;
        if(sticker instanceof TextSticker){
            Toast.makeText(this, "Double Tap To Edit", Toast.LENGTH_SHORT).show();
        }
        else Toast.makeText(this, "Double Tap For Advance Options", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        selectedSticker=sticker;
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {
    }

    /**
     * Picks the panel by the type of selectedSticker: text opens the text effect panel, and
     * anything else, including no selection, opens panel 4.
     */
    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
        if(selectedSticker!=null && selectedSticker instanceof TextSticker) {
            textSettingPanel();
        } else {
            stickerSettingPanel();
        }
    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {
    }

    /**
     * One listener serves both plain bars, told apart by id; progress is passed through unchanged
     * as alpha, so each bar's max sets the alpha range, and the sticker branch needs a selected
     * sticker.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        if (id == R.id.effect_opacity) {
            effectLayout.setImageAlpha(progress);
        } else if (id == R.id.sticker_opacity) {
            selectedSticker.setAlpha(progress);
            stickerLayout.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }

    /**
     * Opens a flower colour wheel starting at light grey; only the OK button applies a colour, and
     * only to a selected text sticker, together with the current radius and offset.
     */
    public void shadowColorFunc(View view){
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose Shadow color")
                .initialColor(Color.rgb(210, 210, 210))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        Toast.makeText(getApplicationContext(), "color", Toast.LENGTH_SHORT).show();
                        if(selectedSticker instanceof TextSticker) {
                            shadowColor = selectedColor;
                            ((TextSticker) selectedSticker).setShadow(radius, x, y, shadowColor);
                            stickerLayout.replace(selectedSticker);
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).build().show();
    }

    /**
     * Edit mode rewrites the selected text sticker and leaves the panels as they are; otherwise a
     * new text sticker is added and the text effect panel opens. edit is unboxed here, so null
     * would throw.
     */
    @Override
    public void onTextSelected(String text, Boolean edit) {
        if(edit){
            if(selectedSticker instanceof TextSticker){
                ((TextSticker)selectedSticker).replaceTextSticker(selectedSticker,stickerLayout,text);
            }
        }else{
            stickerLayout.addTextSticker(text);
            textSettingPanel();
        }
    }

    /**
     * Applies the pattern bitmap chosen in the effect list to the selected text sticker; with no
     * text selected it only shows a hint.
     */
    @Override
    public void onTextEffectChanged(Bitmap bitmap) {
        if(selectedSticker!=null && selectedSticker instanceof TextSticker) {
            ((TextSticker) selectedSticker).setTextImage(bitmap);
            stickerLayout.replace(selectedSticker);
        }
        else Toast.makeText(getApplicationContext(), "Select Text First !", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTextColorChanged(int color) {
    }

    /**
     * Back asks for confirmation instead of leaving; Yes finishes the activity without saving and
     * No only cancels the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Editor.this);
        builder.setTitle("Exit");
        builder.setMessage("Unsaved Data Will Be Lost");

        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Editor.this.finish();
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Only the shadow radius bar is handled; its progress is stored in radius even with no text
     * selected, so the next shadow colour change uses it.
     */
    @Override
    public void onSeeking(SeekParams seekParams) {
        if(seekParams.seekBar.getId()==R.id.shadowRadius){
            radius=seekParams.progress;
            if(selectedSticker!=null && selectedSticker instanceof TextSticker ) {
                ((TextSticker)selectedSticker).setShadow(radius,x,y,shadowColor);
                stickerLayout.replace(selectedSticker);
            }else if (seekParams.progress==2 || seekParams.progress==10){
                Toast.makeText(this, "Select Text First !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates the interstitial with the id from resources and starts loading it; after each
     * dismissal the listener loads the next one. Errors are ignored, so a failed load leaves
     * isAdLoaded false and the show calls skip it.
     */
    private void fbInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_ad_id));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        interstitialAd.loadAd();
    }

    /**
     * Builds a height-50 banner, adds it to banner_container and starts loading; onDestroy
     * releases it.
     */
    private void banner(){
        adView = new AdView(this, getResources().getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
}

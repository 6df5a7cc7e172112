/*
 * Opens a colour-wheel dialog that starts at white and applies the chosen colour only when OK is
 * pressed. The colour goes to one of three places: a tint on the selected sticker's drawable, the
 * StickerLayout background, or one text sticker's colour. Each public method only picks a title
 * and a callback for show, and Cancel does nothing.
 */
package com.velvilor.flyermakerpro.Dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerLayout;
import com.xiaopo.flying.sticker.TextSticker;

public class AppColorDialog {

    public static class ColorDialog {
        private final Context context;
        private final Sticker sticker;
        private final StickerLayout stickerLayout;

        public ColorDialog(Context context, StickerLayout stickerLayout) {
            // Without a sticker, OK in showColorDialog changes nothing; the tint and background
            // dialogs don't need one.
            this(context, null, stickerLayout);
        }

        public ColorDialog(Context context, Sticker sticker, StickerLayout stickerLayout) {
            this.context = context;
            this.sticker = sticker;
            this.stickerLayout = stickerLayout;
        }

        public void stickerColorDialog() {
            show("Choose Sticker Color", (dialog, color, colors) -> {
                // The selection is read when OK is pressed, not when the dialog opens; with no
                // selection or no drawable nothing happens.
                Sticker current = stickerLayout.getCurrentSticker();
                if (current != null && current.getDrawable() != null) {
                    // SRC_ATOP paints the colour only where the drawable is already opaque, so its
                    // shape and transparency stay.
                    current.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    // The filter changes the drawable, not the view, so the layout is redrawn
                    // here.
                    stickerLayout.invalidate();
                }
            });
        }

        public void showBackColorDialog() {
            show("Choose Background Color", (dialog, color, colors) -> stickerLayout.setBackgroundColor(color));
        }

        public void showColorDialog() {
            show("Choose Text Color", (dialog, color, colors) -> {
                // Recolours the sticker given to the constructor, even if another is selected by
                // now; null or an image sticker is ignored.
                if (sticker instanceof TextSticker) {
                    ((TextSticker) sticker).setTextColor(color);
                    stickerLayout.replace(sticker);
                }
            });
        }

        private void show(String title, ColorPickerClickListener listener) {
            ColorPickerDialogBuilder.with(context).setTitle(title).initialColor(Color.WHITE)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12)
                    .setPositiveButton("ok", listener).setNegativeButton("cancel", null)
                    .build().show();
        }
    }
}

/*
 * Fixed resource ids and font family names that fill the editor's lists; the outer index of
 * BACKGROUNDS is the category that setBacksRecycleView takes, so 1 goes to the overlay.
 */
package com.velvilor.flyermakerpro.Utility;

import com.velvilor.flyermakerpro.R;

/** The items of the editor's panel lists. */
public class Constants {
    /** Backgrounds by category: 0 plain, 1 blur (an overlay), 2 gradient. */
    public static final int[][] BACKGROUNDS = {
            {R.drawable.back_plain_1, R.drawable.back_plain_2},
            {R.drawable.back_blur_1, R.drawable.back_blur_2},
            {R.drawable.back_gradient_1, R.drawable.back_gradient_2}};
    public static final int[] ITEMS = {R.drawable.sticker_item_1, R.drawable.sticker_item_2};
    public static final int[] LOGO = {R.drawable.sticker_logo_1, R.drawable.sticker_logo_2};
    public static final int[] TEXTPATTERN = {R.drawable.text_pattern_1, R.drawable.text_pattern_2};
    /**
     * Family names for Typeface.create; the first fonts list shows these, so item 1 gives the
     * monospace face.
     */
    public static final String[] FONTS = {"serif", "monospace"};
    /**
     * Family names for the second fonts list; "sans-serif" gives the plain sans face.
     */
    public static final String[] FONTSS = {"sans-serif", "sans-serif-condensed"};
}

/*
 * Fills one horizontal RecyclerView with tappable items, either drawable thumbnails or font
 * samples, and ties each tap to the sticker canvas. Every set method goes through fill, which
 * replaces any earlier adapter, and passes an IntConsumer that acts on the tapped position. That
 * action sets a background or overlay image, adds an image sticker, changes the selected text's
 * typeface, or sends a pattern bitmap to the OnItemChangeListener.
 */
package com.velvilor.flyermakerpro.OwnFragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilor.flyermakerpro.AppInterface.OnItemChangeListener;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerLayout;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.function.IntConsumer;

public class ComponentsFragment {
    private final Context context;
    private final RecyclerView recyclerView;
    private final StickerLayout stickerLayout;
    /**
     * Set only by the five-argument constructor; background category 1 writes into it, so that
     * path needs this constructor.
     */
    private ImageView effectImageView;
    /**
     * Read on each text-effect tap, so it must be set before those items are tapped.
     */
    private OnItemChangeListener onItemChangeListener;

    public ComponentsFragment(Context context, RecyclerView recyclerView, StickerLayout stickerLayout) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.stickerLayout = stickerLayout;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public ComponentsFragment(Context context, RecyclerView recyclerView, StickerLayout stickerLayout,
                              ImageView effectImageView, SeekBar effectSeekBar) {
        this(context, recyclerView, stickerLayout);
        this.effectImageView = effectImageView;
    }

    public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener;
    }

    public void setBacksRecycleView(int[] items, int category) {
        fill(items, null, i -> {
            // Category 1 puts the image into the overlay view; 0, 2 or any other value sets the
            // canvas background, e.g. category 2 with tap 0 makes items[0] the background.
            if (category == 1) effectImageView.setImageResource(items[i]);
            else stickerLayout.setBackgroundResource(items[i]);
        });
    }

    public void setLogoRecycleView(int[] items) {
        // Each tap decodes the resource again and adds a new sticker, so tapping twice adds two.
        fill(items, null, i -> stickerLayout.addImageSticker(bitmap(items[i])));
    }

    public void setLogoRecycleView1(int[] items) {
        setLogoRecycleView(items);
    }

    public void setFontsRecycleView(String[] fonts) {
        fill(null, fonts, i -> {
            // Acts on whatever is selected at tap time; with no selection or an image sticker the
            // tap does nothing.
            Sticker sticker = stickerLayout.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                ((TextSticker) sticker).getPaint().setTypeface(Typeface.create(fonts[i], Typeface.NORMAL));
                stickerLayout.replace(sticker);
            }
        });
    }

    public void setFontsRecycleView1(String[] fonts) {
        setFontsRecycleView(fonts);
    }

    public void setTextEffectRecycleView(int[] patterns) {
        fill(patterns, null, i -> onItemChangeListener.onTextEffectChanged(bitmap(patterns[i])));
    }

    /**
     * Gives null when the resource can't be decoded as a bitmap.
     */
    private Bitmap bitmap(int drawable) {
        return BitmapFactory.decodeResource(context.getResources(), drawable);
    }

    /**
     * Exactly one array is used: a null fonts array means image mode, and then images must not be
     * null.
     */
    private void fill(int[] images, String[] fonts, IntConsumer onTap) {
        // 56 dp in pixels, rounded: at density 2.0 this is 112.
        int size = Math.round(56 * context.getResources().getDisplayMetrics().density);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = fonts == null ? new ImageView(context) : new TextView(context);
                // Images are square; font samples keep the height but are as wide as their text.
                view.setLayoutParams(new RecyclerView.LayoutParams(fonts == null ? size : ViewGroup.LayoutParams.WRAP_CONTENT, size));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (fonts == null) {
                    ((ImageView) holder.itemView).setImageResource(images[position]);
                } else {
                    ((TextView) holder.itemView).setText("Flyer  ");
                    ((TextView) holder.itemView).setTypeface(Typeface.create(fonts[position], Typeface.NORMAL));
                }
                // The handler captures the bound position; the arrays never change, so it stays
                // the item's index.
                holder.itemView.setOnClickListener(v -> onTap.accept(position));
            }

            @Override
            public int getItemCount() {
                return fonts == null ? images.length : fonts.length;
            }
        });
    }
}

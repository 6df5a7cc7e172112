/*
 * Reads every .png in the "Flyer Maker" folder of external storage and adds one ImageView per file
 * to the list layout. It walks the sorted array backwards, and a tap starts SavedShow with the
 * file's URI string as SAVED_FILE.
 */
package com.velvilor.flyermakerpro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Arrays;

/** Lists the flyers saved in the "Flyer Maker" folder, newest first; a tap shows one. */
public class Saved extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        LinearLayout list = findViewById(R.id.list);
        // listFiles gives null if the folder is missing or not a directory, and the list then
        // stays empty.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Flyer Maker").listFiles((dir, name) -> name.endsWith(".png"));
        if (files == null) return;
        // Sorts by path; the backward loop then shows the last name first, e.g. b.png above a.png.
        Arrays.sort(files);
        for (int i = files.length - 1; i >= 0; i--) {
            Uri uri = Uri.fromFile(files[i]);
            ImageView item = new ImageView(this);
            item.setImageURI(uri);
            item.setOnClickListener(v -> startActivity(new Intent(this, SavedShow.class).putExtra("SAVED_FILE", uri.toString())));
            list.addView(item);
        }
    }
}

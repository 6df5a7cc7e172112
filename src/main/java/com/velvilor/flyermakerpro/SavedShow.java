/*
 * Parses the SAVED_FILE string into a Uri and lets the ImageView load it; the starting intent must
 * carry that extra, as Saved and the editor's save both provide.
 */
package com.velvilor.flyermakerpro;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the saved flyer whose URI string comes in the extra "SAVED_FILE". */
public class SavedShow extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_show);
        ((ImageView) findViewById(R.id.saved_image)).setImageURI(Uri.parse(getIntent().getStringExtra("SAVED_FILE")));
    }
}

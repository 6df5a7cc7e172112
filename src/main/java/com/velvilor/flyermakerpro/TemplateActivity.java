/*
 * Reuses Saved's activity_list layout and fills it with one ImageView per template drawable.
 */
package com.velvilor.flyermakerpro;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/** Lists the templates; a tap opens the editor with that template as the canvas background. */
public class TemplateActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        LinearLayout list = findViewById(R.id.list);
        for (int template : new int[]{R.drawable.template_1, R.drawable.template_2}) {
            ImageView item = new ImageView(this);
            item.setImageResource(template);
            // The drawable's resource id travels as the int extra TEMPLATE, and the editor uses it
            // as the canvas background.
            item.setOnClickListener(v -> startActivity(new Intent(this, Editor.class).putExtra("TEMPLATE", template)));
            list.addView(item);
        }
    }
}

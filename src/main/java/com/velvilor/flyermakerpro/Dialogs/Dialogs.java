/*
 * Two small AlertDialogs. One is a rating prompt whose buttons open the app's store page or finish
 * the activity. The other is a one-field text dialog that adds new text or edits given text and
 * reports through OnItemAddedListener only on OK.
 */
package com.velvilor.flyermakerpro.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.velvilor.flyermakerpro.AppInterface.OnItemAddedListener;

public class Dialogs {

    public static class Rate {
        private final Activity activity;

        public Rate(Activity activity) {
            this.activity = activity;
        }

        public void show() {
            new AlertDialog.Builder(activity).setTitle("Rate Us").setMessage("Enjoying the app? Please rate it.")
                    .setPositiveButton("Rate", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName()))))
                    .setNegativeButton("Leave", (dialog, which) -> activity.finish())
                    .show();
        }
    }

    public static class AddTextDialog {
        private final Context context;
        private final String text;
        /**
         * Must be set before OK is tapped, because it is read only at that moment.
         */
        private OnItemAddedListener listener;

        public AddTextDialog(Context context, String text) {
            this.context = context;
            this.text = text;
        }

        public void setOnTextAddedListener(OnItemAddedListener listener) {
            this.listener = listener;
        }

        public void show() {
            EditText input = new EditText(context);
            input.setText(text);
            // A null text means add: the title is "Add Text", the field starts empty and the flag
            // is false. Given "Sale", the title is "Edit Text", the field starts as "Sale" and the
            // flag is true.
            new AlertDialog.Builder(context).setTitle(text == null ? "Add Text" : "Edit Text").setView(input)
                    .setPositiveButton("OK", (dialog, which) -> listener.onTextSelected(input.getText().toString(), text != null))
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }
}

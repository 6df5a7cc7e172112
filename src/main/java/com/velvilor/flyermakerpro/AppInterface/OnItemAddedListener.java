/*
 * Callback for the text dialog: the typed text, and whether given text was edited.
 */
package com.velvilor.flyermakerpro.AppInterface;

public interface OnItemAddedListener {
    void onTextSelected(String text, Boolean edit);
}

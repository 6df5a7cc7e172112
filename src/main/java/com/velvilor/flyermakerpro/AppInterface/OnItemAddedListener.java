package com.velvilor.flyermakerpro.AppInterface;

/** Told of the text that the text dialog gave, and whether it edits a text that was there. */
public interface OnItemAddedListener {
    void onTextSelected(String text, Boolean edit);
}

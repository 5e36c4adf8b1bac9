package com.elnoren.reader.note;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import app.util.ResourceUtil;

/**
 * The note bar of a PdfNoteView: its action button starts noting; the view shows, enables and hides it by its note
 * state (PdfNoteView.refreshToolbar).
 */
public class PdfNoteToolbar extends LinearLayout {
    public Button actionButton;

    public PdfNoteToolbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        actionButton = new Button(context);
        actionButton.setText(ResourceUtil.getResId(context, "string", "pdf_note_start"));
        addView(actionButton);
        setVisibility(GONE);
    }
}

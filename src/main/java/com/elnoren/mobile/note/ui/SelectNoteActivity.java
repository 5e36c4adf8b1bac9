/*
 * Adds a NoteListFragment, built from the launch extras or an empty Bundle, to the window's
 * content area. This happens only on first creation, because the fragment manager restores the
 * fragment after a recreation.
 */
package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.note.detail.NoteListFragment;

/**
 * Picks notes: shows the user's note list (in choice mode when the extras say "choiceModel"); the
 * list hands the picked notes back as "listSelectedNote" (and notebooks as "listSelectedNoteBook")
 * to the caller.
 */
public class SelectNoteActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            NoteListFragment fragment = NoteListFragment.newInstance(
                    getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            // No layout is set; android.R.id.content is the window's own content container.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}

/*
 * Hosts one of two note editors in the container and hands it the launch extras as its arguments.
 * Before the editor is built, a note passed as "note" is copied under the key the editors read,
 * and "useNewEditor" picks which editor is shown. Back presses go to that editor first, and the
 * screen only does the normal back step when the editor does not handle it.
 */
package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import app.note.detail.NoteEditFragment;
import app.note.detail.NoteEditorFragment;

import com.elnoren.mobile.R;

/**
 * 写笔记界面：useNewEditor为真时显示NoteEditorFragment，否则NoteEditFragment；启动时的extras作为它的参数
 */
public class CreateNoteActivity extends FragmentActivity {
    public Fragment editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_note);
        if (savedInstanceState == null) {
            // The extras are copied so that the keys added below change only the fragment's
            // arguments and not the intent's own bundle; without extras the editor gets an empty
            // bundle.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            // The editors read the note to edit as "noteData"; callers put it as "note".
            Parcelable note = args.getParcelable("note");
            // A "noteData" the caller already set wins over "note" and is never overwritten.
            if (note != null && !args.containsKey("noteData")) {
                args.putParcelable("noteData", note);
            }
            // The older editor is the default when "useNewEditor" is missing or false.
            editor = args.getBoolean("useNewEditor", false) ? new NoteEditorFragment() : new NoteEditFragment();
            editor.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, editor).commit();
        } else {
            // After recreation the fragment manager has already restored the editor, so it is
            // looked up here rather than added a second time.
            editor = getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    /** Back goes to the editor first; it asks about saving and finishes itself. */
    @Override
    public void onBackPressed() {
        if (editor instanceof NoteEditorFragment && ((NoteEditorFragment) editor).onBackPressed()) {
            return;
        }
        if (editor instanceof NoteEditFragment && ((NoteEditFragment) editor).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}

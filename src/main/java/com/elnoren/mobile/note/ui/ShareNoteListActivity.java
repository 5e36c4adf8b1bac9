package com.elnoren.mobile.note.ui;

/**
 * ShareNoteListActivity.
 */
public class ShareNoteListActivity {
}

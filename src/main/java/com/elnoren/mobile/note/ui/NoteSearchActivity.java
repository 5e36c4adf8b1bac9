package com.elnoren.mobile.note.ui;

/**
 * NoteSearchActivity.
 */
public class NoteSearchActivity {
}

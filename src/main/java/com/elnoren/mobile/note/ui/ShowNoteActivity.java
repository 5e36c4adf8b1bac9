package com.elnoren.mobile.note.ui;

/**
 * ShowNoteActivity.
 */
public class ShowNoteActivity {
}

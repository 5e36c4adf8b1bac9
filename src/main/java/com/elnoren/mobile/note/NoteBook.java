package com.elnoren.mobile.note;

/**
 * NoteBook.
 */
public class NoteBook {
}

package com.elnoren.mobile.note;

/**
 * NoteGroup.
 */
public class NoteGroup {
}

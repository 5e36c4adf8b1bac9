package com.elnoren.mobile.note;

/**
 * NoteImage.
 */
public class NoteImage {
}

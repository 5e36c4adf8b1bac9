package com.elnoren.mobile.note;

/**
 * Note.
 */
public class Note {
}

package com.elnoren.mobile.note;

/**
 * NoteInfo.
 */
public class NoteInfo {
}

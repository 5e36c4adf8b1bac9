package com.elnoren.mobile.note;

/**
 * AttNote.
 */
public class AttNote {
}

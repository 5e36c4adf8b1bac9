package com.elnoren.mobile.note.ui;

/**
 * VideoSelectActivity.
 */
public class VideoSelectActivity {
}

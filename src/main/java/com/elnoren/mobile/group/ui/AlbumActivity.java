package com.elnoren.mobile.group.ui;

/**
 * AlbumActivity.
 */
public class AlbumActivity {
}

package com.elnoren.mobile.webapp.ui;

/**
 * WebAppViewerActivity.
 */
public class WebAppViewerActivity {
}

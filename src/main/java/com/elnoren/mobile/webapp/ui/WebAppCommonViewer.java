package com.elnoren.mobile.webapp.ui;

/**
 * The web viewer opened for ordinary pages (notes, resources, links from lists); it behaves as
 * WebAppViewerActivity.
 */
public class WebAppCommonViewer extends WebAppViewerActivity {
}

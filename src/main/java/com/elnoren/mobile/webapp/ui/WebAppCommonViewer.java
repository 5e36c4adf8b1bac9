package com.elnoren.mobile.webapp.ui;

/**
 * WebAppCommonViewer.
 */
public class WebAppCommonViewer {
}

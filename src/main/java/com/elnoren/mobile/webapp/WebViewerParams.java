package com.elnoren.mobile.webapp;

/**
 * WebViewerParams.
 */
public class WebViewerParams {
}

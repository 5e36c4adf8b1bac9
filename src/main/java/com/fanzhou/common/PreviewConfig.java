package com.fanzhou.common;

/**
 * PreviewConfig.
 */
public class PreviewConfig {
}

package com.fanzhou.common;

/**
 * ImageItem.
 */
public class ImageItem {
}

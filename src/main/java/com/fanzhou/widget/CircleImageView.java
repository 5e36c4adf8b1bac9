package com.fanzhou.widget;

/**
 * CircleImageView.
 */
public class CircleImageView {
}

package com.fanzhou.widget;

/**
 * Switch.
 */
public class Switch {
}

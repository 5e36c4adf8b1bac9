package com.fanzhou.widget;

/**
 * ViewSwipeListItem.
 */
public class ViewSwipeListItem {
}

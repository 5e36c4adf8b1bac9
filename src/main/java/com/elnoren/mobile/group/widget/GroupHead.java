package com.elnoren.mobile.group.widget;

/**
 * GroupHead.
 */
public class GroupHead {
}

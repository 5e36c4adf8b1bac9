package com.elnoren.mobile.group.widget;

/**
 * GroupFolder.
 */
public class GroupFolder {
}

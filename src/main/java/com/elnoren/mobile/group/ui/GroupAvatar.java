package com.elnoren.mobile.group.ui;

/**
 * GroupAvatar.
 */
public class GroupAvatar {
}

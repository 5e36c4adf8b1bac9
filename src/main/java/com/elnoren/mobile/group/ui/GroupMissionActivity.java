package com.elnoren.mobile.group.ui;

/**
 * GroupMissionActivity.
 */
public class GroupMissionActivity {
}

package com.elnoren.mobile.group.branch;

/**
 * GroupSearchActivity.
 */
public class GroupSearchActivity {
}

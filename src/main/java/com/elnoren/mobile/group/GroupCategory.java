package com.elnoren.mobile.group;

/**
 * GroupCategory.
 */
public class GroupCategory {
}

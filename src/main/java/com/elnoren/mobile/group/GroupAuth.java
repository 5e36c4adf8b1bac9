package com.elnoren.mobile.group;

/**
 * GroupAuth.
 */
public class GroupAuth {
}

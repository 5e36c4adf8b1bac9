package com.elnoren.mobile.group;

/**
 * GroupCate.
 */
public class GroupCate {
}

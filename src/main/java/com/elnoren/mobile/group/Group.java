package com.elnoren.mobile.group;

/**
 * Group.
 */
public class Group {
}

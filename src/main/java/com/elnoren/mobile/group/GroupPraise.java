package com.elnoren.mobile.group;

/**
 * GroupPraise.
 */
public class GroupPraise {
}

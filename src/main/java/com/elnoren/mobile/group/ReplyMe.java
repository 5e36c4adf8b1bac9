package com.elnoren.mobile.group;

/**
 * ReplyMe.
 */
public class ReplyMe {
}

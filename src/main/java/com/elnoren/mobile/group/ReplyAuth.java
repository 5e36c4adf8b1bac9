package com.elnoren.mobile.group;

/**
 * ReplyAuth.
 */
public class ReplyAuth {
}

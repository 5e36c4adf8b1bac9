package com.elnoren.mobile.group;

/**
 * LastReply.
 */
public class LastReply {
}

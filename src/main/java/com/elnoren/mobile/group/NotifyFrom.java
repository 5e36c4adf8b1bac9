package com.elnoren.mobile.group;

/**
 * NotifyFrom.
 */
public class NotifyFrom {
}

package com.elnoren.mobile.resource.ui;

/**
 * ResourceLog.
 */
public class ResourceLog {
}

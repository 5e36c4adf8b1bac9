package com.android.common.utils;

/**
 * LogUtils.
 */
public class LogUtils {
}

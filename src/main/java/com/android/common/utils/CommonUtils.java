package com.android.common.utils;

/**
 * CommonUtils.
 */
public class CommonUtils {
}

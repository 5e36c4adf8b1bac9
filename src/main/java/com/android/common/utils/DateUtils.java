package com.android.common.utils;

/**
 * DateUtils.
 */
public class DateUtils {
}

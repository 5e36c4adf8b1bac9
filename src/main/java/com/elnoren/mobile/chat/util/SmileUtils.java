package com.elnoren.mobile.chat.util;

/**
 * SmileUtils.
 */
public class SmileUtils {

    public static class SmileItem {
    }

    public static class SmileEntry {
    }
}

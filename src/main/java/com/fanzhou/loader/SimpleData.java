package com.fanzhou.loader;

/**
 * SimpleData.
 */
public class SimpleData {
}

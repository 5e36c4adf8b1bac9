package com.fanzhou.loader;

/**
 * ListData.
 */
public class ListData<T> {
}

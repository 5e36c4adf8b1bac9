package com.fanzhou.loader;

/**
 * DataListLoader.
 */
public class DataListLoader<T> {
}

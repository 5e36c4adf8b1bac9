package com.fanzhou.loader;

/**
 * DepDataLoader.
 */
public class DepDataLoader<T> {
}

package com.fanzhou.loader;

/**
 * Result.
 */
public class Result<T> {
}

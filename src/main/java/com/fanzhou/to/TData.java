package com.fanzhou.to;

/**
 * TData.
 */
public class TData<T> {
}

package com.fanzhou.to;

/**
 * TList.
 */
public class TList<T> {
}

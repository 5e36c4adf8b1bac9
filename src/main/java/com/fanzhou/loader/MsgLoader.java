package com.fanzhou.loader;

/**
 * MsgLoader.
 */
public class MsgLoader<T> {
}

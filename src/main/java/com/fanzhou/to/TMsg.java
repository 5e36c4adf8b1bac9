package com.fanzhou.to;

/**
 * TMsg.
 */
public class TMsg<T> {
}

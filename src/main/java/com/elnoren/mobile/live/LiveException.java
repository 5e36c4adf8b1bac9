package com.elnoren.mobile.live;

/**
 * LiveException.
 */
public class LiveException {
}

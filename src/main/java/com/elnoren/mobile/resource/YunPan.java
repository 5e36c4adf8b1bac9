package com.elnoren.mobile.resource;

/**
 * YunPan.
 */
public class YunPan {
}

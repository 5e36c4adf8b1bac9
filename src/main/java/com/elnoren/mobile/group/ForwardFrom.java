package com.elnoren.mobile.group;

/**
 * ForwardFrom.
 */
public class ForwardFrom {
}

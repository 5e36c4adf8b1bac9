package com.elnoren.mobile.group;

/**
 * ForwardHistory.
 */
public class ForwardHistory {
}

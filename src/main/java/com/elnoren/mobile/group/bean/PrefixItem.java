package com.elnoren.mobile.group.bean;

/**
 * PrefixItem.
 */
public class PrefixItem {

    public interface PrefixFolder {
    }
}

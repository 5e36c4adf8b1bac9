package com.fanzhou.to;

/**
 * TDataList.
 */
public class TDataList<T> {
}

package com.elnoren.mobile.group;

/**
 * TTopicDataList.
 */
public class TTopicDataList<T> {
}

package com.elnoren.mobile.note.bean;

/**
 * TDataDynamicList.
 */
public class TDataDynamicList<T> {
}

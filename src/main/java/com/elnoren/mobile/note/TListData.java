package com.elnoren.mobile.note;

/**
 * TListData.
 */
public class TListData<T> {
}

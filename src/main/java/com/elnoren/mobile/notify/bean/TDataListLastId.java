package com.elnoren.mobile.notify.bean;

/**
 * TDataListLastId.
 */
public class TDataListLastId<T> {
}

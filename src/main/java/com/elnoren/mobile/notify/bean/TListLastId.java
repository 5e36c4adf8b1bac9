package com.elnoren.mobile.notify.bean;

/**
 * TListLastId.
 */
public class TListLastId<T> {
}

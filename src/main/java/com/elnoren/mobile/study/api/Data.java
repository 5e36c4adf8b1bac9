package com.elnoren.mobile.study.api;

/**
 * Data.
 */
public class Data<T> {
}

package com.elnoren.mobile.study.model;

/**
 * Data.
 */
public class Data<T> {
}

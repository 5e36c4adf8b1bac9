package com.elnoren.router.reader.bean;

/**
 * CBook.
 */
public class CBook {
}

/*
 * A plain holder of two public int fields, both zero until set.
 */
package com.elnoren.document;

/**
 * A library a PDG book is bound to: the library id and how many devices it may be bound on.
 */
public class ULibInfo {
    public int id;
    public int bindnum;
}

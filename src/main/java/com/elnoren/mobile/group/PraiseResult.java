/*
 * Holds one int count, readable through getCount; the class has no setter, and the field starts at
 * 0.
 */
package com.elnoren.mobile.group;

/**
 * The answer to adding or withdrawing a praise: the item's praise count after the change.
 */
public class PraiseResult {

    private int count;

    public int getCount() {
        return count;
    }
}

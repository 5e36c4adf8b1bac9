/*
 * Holds only the count, which the code here can read but not set.
 */
package com.elnoren.mobile.group;

/**
 * The answer to praising or withdrawing the praise of a group: the group's praise count after the
 * change.
 */
public class GroupPraiseResult {

    private int count;

    public int getCount() {
        return count;
    }
}

/*
 * Numbers the two row kinds: 0 for read and 1 for unread.
 */
package com.elnoren.email.enums;

/**
 * Row kinds of the mail list, each with its own swipe menu: a read mail or an unread one.
 */
public enum SwipeMenuType {
    READ(0),
    UNREAD(1);

    private final int type;

    SwipeMenuType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

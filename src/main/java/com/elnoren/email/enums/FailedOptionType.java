/*
 * Numbers the operations from 1, so the default 0 of an int field matches no operation.
 */
package com.elnoren.email.enums;

/**
 * Kinds of mail operations that failed on the server and wait in the failed queue to be sent
 * again; getType is the value kept in the queue's optType column.
 */
public enum FailedOptionType {
    DELETE(1),
    MOVE(2),
    READ(3),
    STAR(4);

    private final int type;

    FailedOptionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

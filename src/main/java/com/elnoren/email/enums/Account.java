/*
 * Maps the two binding states to stored integers, so renumbering a constant changes the meaning of
 * rows already saved.
 */
package com.elnoren.email.enums;

/**
 * States of a bound mail account; getDefaultValue is the value kept in the binding's isCurrent
 * column (1 for the account in use).
 */
public enum Account {
    NOT_CURRENT(0),
    CURRENT(1);

    private final int defaultValue;

    Account(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getDefaultValue() {
        return defaultValue;
    }
}

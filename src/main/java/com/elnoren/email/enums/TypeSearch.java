/*
 * Numbers the search scopes from 0 for all fields to 3 for the subject.
 */
package com.elnoren.email.enums;

/**
 * Fields a mail search looks in: all of them, the recipients, the sender or the subject.
 */
public enum TypeSearch {
    ALL(0),
    RECIPIENT(1),
    SENDER(2),
    SUBJECT(3);

    private final int type;

    TypeSearch(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

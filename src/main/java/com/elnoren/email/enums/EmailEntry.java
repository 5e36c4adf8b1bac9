/*
 * Gives each entry mode a fixed number: 0 for the inbox and 1 for unread only.
 */
package com.elnoren.email.enums;

/**
 * The ways the mail home is entered: the inbox, or the unread mails only.
 */
public enum EmailEntry {
    INBOX(0),
    NOREADBOX(1);

    private final int entry;

    EmailEntry(int entry) {
        this.entry = entry;
    }

    public int getEntry() {
        return entry;
    }
}

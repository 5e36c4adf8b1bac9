/*
 * Numbers the folder operations 1 to 4, with DELETE_LOCAL kept apart from DELETE.
 */
package com.elnoren.email.enums;

/**
 * Operations on a mail folder; getType is the value the folder screen passes to its tasks.
 */
public enum FolderOption {
    CREATE(1),
    RENAME(2),
    DELETE(3),
    DELETE_LOCAL(4);

    private final int type;

    FolderOption(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

/*
 * Holds one note as public fields; the four getters read the range bounds, while content has no
 * getter and is read straight from the field.
 */
package com.elnoren.document;

/**
 * A reader's note on a reflowable book: the text range it covers, from offset bOffset of content
 * bContentId to offset eOffset of content eContentId, and what was written.
 */
public class BookNote {
    public int bOffset;
    public int bContentId;
    public int eOffset;
    public int eContentId;
    public String content;

    public int getbOffset() {
        return bOffset;
    }

    public int getbContentId() {
        return bContentId;
    }

    public int geteOffset() {
        return eOffset;
    }

    public int geteContentId() {
        return eContentId;
    }
}

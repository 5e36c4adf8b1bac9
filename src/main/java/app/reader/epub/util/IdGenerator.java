/*
 * Hands out random UUID strings in the standard 36-character dashed form; newUuid returns the same
 * as generateUuid.
 */
package app.reader.epub.util;

import java.util.UUID;

/**
 * Ids of the marks and bookmarks made in the reader: a random UUID each.
 */
public class IdGenerator {

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static String newUuid() {
        return generateUuid();
    }
}

/*
 * Makes 32-character hex ids by removing the four dashes of a random UUID.
 */
package app.reader.marks;

import java.util.UUID;

/**
 * Makes new unique ids (random UUIDs without dashes).
 */
public class IdGenerator {

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

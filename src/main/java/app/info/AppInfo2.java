/*
 * Returns a random type-4 UUID in its 36-character string form, a new value on each call.
 */
package app.info;

import java.util.UUID;

/**
 * Ids the app makes up itself: a new random id on every call (used to name files that must not
 * overwrite one another, such as an edited copy of an image).
 */
public class AppInfo2 {

    public static String getUniqueId() {
        return UUID.randomUUID().toString();
    }
}

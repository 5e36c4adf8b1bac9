/*
 * Lazily created, process-wide provider of two random identifiers: a hyphen-free UUID string and
 * an int. Each is read from memory first, then from the appProfile shared preferences, and is
 * generated and persisted on first use.
 */
package app.profile;

import android.app.Application;
import android.content.Context;

import java.util.UUID;

/**
 * 全局唯一标识生成，缓存在SP
 *
 */
public final class UniqueIdProvider {

    public static UniqueIdProvider instance;

    public static final String PREFS_NAME = "appProfile";
    public static final String UNIQUE_ID_KEY = "uniqueId";
    public static final String UNIQUE_INT_ID_KEY = "SP_KEY_UNIQUE_INTEGER_ID";

    public static UniqueIdProvider getInstance(Application application) {

        if (instance == null) {
            synchronized (UniqueIdProvider.class) {
                if (instance == null) {
                    instance = new UniqueIdProvider(application);
                }
            }
        }

        return instance;
    }

    /**
     * Returns null until getInstance has been called once.
     */
    public static UniqueIdProvider getCachedInstance() {
        return instance;
    }

    public Application application;

    public String cachedUniqueId;
    public int cachedUniqueInt;
    public UniqueIdProvider(Application application) {
        this.application = application;
    }

    public String getUniqueId() {

        String uniqueId = cachedUniqueId;
        if (uniqueId == null) {
            uniqueId = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(UNIQUE_ID_KEY, null);
        }

        // A stored value is replaced when it is missing or shorter than 8 characters after
        // trimming. A new hyphen-free UUID has 32 hex characters.
        if (uniqueId == null || uniqueId.trim().length() < 8) {
            uniqueId = UUID.randomUUID().toString().replaceAll("\\-", "");
            cachedUniqueId = uniqueId;
            // commit writes synchronously, so the id is on disk before it is returned.
            application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(UNIQUE_ID_KEY, uniqueId).commit();
        }

        return uniqueId;
    }

    public int getUniqueInt() {

        // Zero means unset for both the memory copy and the preference copy, so a stored 0
        // triggers regeneration.
        int uniqueInt = cachedUniqueInt == 0 ? application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(UNIQUE_INT_ID_KEY, 0) : cachedUniqueInt;
        if (uniqueInt == 0) {
            // The int is the String hashCode of a fresh hyphen-free UUID, so it may be negative.
            uniqueInt = UUID.randomUUID().toString().replaceAll("\\-", "").hashCode();
            cachedUniqueInt = uniqueInt;
            application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(UNIQUE_INT_ID_KEY, uniqueInt).commit();
        }

        return uniqueInt;
    }
}

/*
 * Keeps the user's selected contact list in the shared CacheManager under one fixed key, with a
 * timeout, and reads it back or clears it. Every method uses that one key, so saving again
 * replaces the previous selection.
 */
package app.contacts.cache;

import app.contacts.loader.CacheManager;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AttentionCache {

    /**
     * The default expiry is 15 minutes, or 900000 ms, which fits easily in an int.
     */
    public static void saveSelectedItems(ArrayList<ContactPersonInfo> value) {
        saveSelectedItems(value, (int) TimeUnit.MINUTES.toMillis(15));
    }

    /**
     * Clears by fetching with the remove flag set and discarding the returned list.
     */
    public static void clearSelectedItems() {
        loadSelectedItems(true);
    }


    public static void saveSelectedItems(
            ArrayList<ContactPersonInfo> value, int expireIn) {
        CacheManager.getInstance().putWithTimeout(
                "selectedMyAttentionItemsCache", value, expireIn);
    }

    public static ArrayList<ContactPersonInfo> loadSelectedItems() {
        return loadSelectedItems(false);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<ContactPersonInfo> loadSelectedItems(boolean remove) {
        return (ArrayList<ContactPersonInfo>) CacheManager.getInstance().fetch(
                "selectedMyAttentionItemsCache", remove);
    }
}

/*
 * Tracks one current string and a static history of distinct non-empty strings. setCurrent records
 * each new value in history once, while setCurrentSilently changes only current. remove clears a
 * matching current and drops one history entry, and contains consults history alone.
 */
package app.chat.group;

import android.text.TextUtils;

import java.util.ArrayList;

public class UploadCache {

    public static ArrayList<String> history = new ArrayList<>();

    public static UploadCache instance;

    public String current;

    public static UploadCache getInstance() {
        if (instance == null) {
            instance = new UploadCache();
        }
        return instance;
    }

    public UploadCache() {

    }


    public void setCurrent(String current) {

        this.current = current;

        // Null or empty values still become current but never enter history.
        if (TextUtils.isEmpty(current)) {
            return;
        }

        for (String s : history) {
            if (TextUtils.equals(s, current)) {
                return;
            }
        }

        history.add(current);
    }

    public void remove(String current) {
        if (TextUtils.equals(current, this.current)) {
            // Reset to an empty string, not null.
            this.current = "";
        }
        if (TextUtils.isEmpty(current)) {
            return;
        }
        for (String s : history) {
            if (TextUtils.equals(s, current)) {
                // Breaking right after remove avoids a ConcurrentModificationException from the
                // for-each.
                history.remove(s);
                break;
            }
        }
    }

    public void setCurrentSilently(String current) {
        this.current = current;
    }

    public boolean contains(String current) {

        if (TextUtils.isEmpty(current)) {
            return false;
        }

        for (String s : history) {
            if (TextUtils.equals(current, s)) {
                return true;
            }
        }

        return false;
    }

    public String getCurrent() {
        return this.current;
    }
}

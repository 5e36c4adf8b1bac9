/*
 * Extends the favourites store with a second SharedPreferences file that remembers
 * delivery-request answers by book id. getInstance builds one process-wide instance lazily, on the
 * startup context. size counts the entries of the inherited store, while getCodeName and
 * putCodeName read and write the separate request file. Nothing here ties the two stores together.
 */
package app.common.scholarship;

import android.content.Context;
import android.content.SharedPreferences;

import app.study.mobile.startup.StartupHelper;
import scholarship.model.CodeNameHolder;

/**
 * The saved favourites (app.common.favorites.FavouritesManager's store), with their count: the
 * recommended journals and newspapers start after them.
 */
public class FavouritesManager extends app.common.favorites.FavouritesManager {

    /**
     * Set by the first getInstance call and returned by every later one.
     */
    public static FavouritesManager scholarshipInstance;

    /** The answers kept for the delivery requests already sent, by book id (apart from the favourites). */
    public final SharedPreferences codeNames;

    public FavouritesManager(Context context) {
        super(context);
        // Opened on the same context as the inherited store, under its own file name. MODE_PRIVATE
        // keeps the file to this app.
        codeNames = context.getSharedPreferences("scholarship_requests", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads racing on the first call still build only one instance.
     */
    public static synchronized FavouritesManager getInstance() {
        if (scholarshipInstance == null) {
            scholarshipInstance = new FavouritesManager(StartupHelper.getContext());
        }
        return scholarshipInstance;
    }

    public int size() {
        // Counts every entry the inherited store returns from getAll, whatever its value.
        return store.getAll().size();
    }

    /**
     * The answer kept for a delivery already asked for (keys[0] is the book's id): code 0 stops
     * the same request being sent again, its name tells the user why. Null when none is kept.
     */
    public CodeNameHolder getCodeName(Object[] keys) {
        // Only keys[0] is used, through its String.valueOf form, so a Long 12 and a String "12"
        // find the same answer. An empty array throws ArrayIndexOutOfBoundsException.
        String name = codeNames.getString(String.valueOf(keys[0]), null);
        if (name == null) {
            return null;
        }
        CodeNameHolder holder = new CodeNameHolder();
        holder.setCode(0);
        holder.setName(name);
        return holder;
    }

    /** Keeps the server's answer to a delivery request for the book, so it is not asked again. */
    public void putCodeName(String key, String name) {
        // apply writes to disk asynchronously, but the in-memory value is updated at once, so a
        // getCodeName right after already sees it.
        codeNames.edit().putString(key, name).apply();
    }
}

/*
 * Builds the one content uri of the shelf provider from its authority and path.
 */
package app.bookshelf.provider;

import android.net.Uri;

/**
 * The addresses under which the shelf provider serves the books on the shelf (table t_shelf).
 */
public class BookShelfUris {

    public static final String AUTHORITY = "com.elnoren.mobile.bookshelf";
    public static final String PATH_SHELF = "shelf";

    public static Uri getShelfUri() {
        return Uri.parse("content://" + AUTHORITY + "/" + PATH_SHELF);
    }
}

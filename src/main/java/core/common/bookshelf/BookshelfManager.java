/*
 * Uses one shared instance whose refresh sends an ACTION_REFRESH intent through
 * LocalBroadcastManager, so only receivers inside this app's process hear it.
 */
package core.common.bookshelf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells the bookshelf that its books changed (one was added or downloaded elsewhere), by a local
 * broadcast of ACTION_REFRESH that the shelf screen listens to and reloads on.
 */
public class BookshelfManager {

    public static final String ACTION_REFRESH = "com.elnoren.bookshelf.action.REFRESH";

    private static final BookshelfManager INSTANCE = new BookshelfManager();

    public static BookshelfManager getInstance() {
        return INSTANCE;
    }

    public void refresh(Context context) {
        // The application context is used so the broadcaster does not keep hold of an activity
        // passed in as the context.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(new Intent(ACTION_REFRESH));
    }
}

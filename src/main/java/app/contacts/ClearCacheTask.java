/*
 * Empties the store returned by ContactManager.getGroupDao and refills it with the given list, on
 * an AsyncTask background thread.
 */
package app.contacts;

import android.os.AsyncTask;

import java.util.List;

public class ClearCacheTask extends AsyncTask<Void, Void, Void> {

    public final ContactManager manager;
    public final List friends;

    public ClearCacheTask(ContactManager manager, List friends) {
        this.manager = manager;
        this.friends = friends;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // Clearing before inserting leaves the store holding only the supplied entries.
        ContactManager.getGroupDao(this.manager).clear();
        ContactManager.getGroupDao(this.manager).insert(this.friends);
        return null;
    }
}

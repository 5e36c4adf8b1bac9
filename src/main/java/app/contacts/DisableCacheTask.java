/*
 * On an AsyncTask background thread, switches the store returned by ContactManager.getCacheDao off
 * with setEnabled(false) and then inserts the given list into it.
 */
package app.contacts;

import android.os.AsyncTask;

import java.util.List;

public class DisableCacheTask extends AsyncTask<Void, Void, Void> {

    public final ContactManager manager;
    public final List friends;

    public DisableCacheTask(ContactManager manager, List friends) {
        this.manager = manager;
        this.friends = friends;
    }

    @Override
    public Void doInBackground(Void... voids) {
        ContactManager.getCacheDao(this.manager).setEnabled(false);
        ContactManager.getCacheDao(this.manager).insert(this.friends);
        return null;
    }
}

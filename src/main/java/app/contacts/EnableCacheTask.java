/*
 * On an AsyncTask background thread, switches the store returned by ContactManager.getCacheDao on
 * with setEnabled(true) and then inserts the given list.
 */
package app.contacts;

import android.os.AsyncTask;

import java.util.List;

public class EnableCacheTask extends AsyncTask<Void, Void, Void> {

    public final ContactManager manager;
    public final List friends;

    public EnableCacheTask(ContactManager manager, List friends) {
        this.manager = manager;
        this.friends = friends;
    }

    @Override
    public Void doInBackground(Void... voids) {
        ContactManager.getCacheDao(this.manager).setEnabled(true);
        ContactManager.getCacheDao(this.manager).insert(this.friends);
        return null;
    }
}

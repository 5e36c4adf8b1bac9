/*
 * Clears the message file store's cache on a background thread, using the host fragment's activity
 * as the context for the store singleton.
 */
package app.chat.group2;

import android.os.AsyncTask;

import app.chat.db.MessageFileStore;

public class CacheClearTask extends AsyncTask<Void, Void, Void> {

    public final ConversationFragment host;

    public CacheClearTask(ConversationFragment host) {
        this.host = host;
    }

    @Override
    public Void doInBackground(Void... params) {
        MessageFileStore.getInstance(host.activity).clearCache();
        return null;
    }
}

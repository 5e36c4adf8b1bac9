/*
 * Passes search-task events on to the caller's callback and, when the task finishes, stores a List
 * result as ContactSearcher's shared cache.
 */
package app.contacts.loader;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

public class SearchCallbackAdapter extends BaseAsyncTask {
    public final ContactSearcher searchTask;
    public final TaskCallback listener;

    public SearchCallbackAdapter(ContactSearcher searchTask, TaskCallback listener) {
        super();
        this.searchTask = searchTask;
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object result) {
        List<ContactPersonInfo> contacts = null;
        // Any List replaces the cache, whatever search text produced it; other results are passed
        // on without touching the cache.
        if (result instanceof List) {
            contacts = (List<ContactPersonInfo>) result;
            ContactSearcher.cachedContacts = contacts;
        }
        // A null listener is allowed, and the result is still cached.
        if (listener != null) {
            listener.onPostExecute(result);
        }
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onPreExecute();
        }
    }
}

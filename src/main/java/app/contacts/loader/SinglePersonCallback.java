/*
 * Adapts the list-based TaskCallback used by fetchPersons to the PersonCallback of getPerson: it
 * delivers the first person of a non-empty result, and a null or empty result delivers nothing.
 */
package app.contacts.loader;

import com.elnoren.study.contacts.ContactPersonInfo;

import app.common.task.BaseAsyncTask;

import java.util.List;

public class SinglePersonCallback extends BaseAsyncTask {
    public final ContactPersonManager manager;
    public final ContactPersonManager.PersonCallback callback;

    public SinglePersonCallback(ContactPersonManager manager, ContactPersonManager.PersonCallback personCallback) {
        this.manager = manager;
        this.callback = personCallback;
    }

    @Override
    public void onPostExecute(Object obj) {
        List list = (List) obj;
        if (list != null && !list.isEmpty()) {
            this.callback.onPersonLoaded((ContactPersonInfo) list.get(0));
        }
    }
}

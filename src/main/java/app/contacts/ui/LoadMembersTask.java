/*
 * Loads members for a ContactsPickerFragment. The wait view shows before the background work, and
 * afterwards a List result is handed to requestPhoneContacts before the wait view hides.
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.List;

public class LoadMembersTask extends BaseAsyncTask {
    public final ContactsPickerFragment host;

    public LoadMembersTask(ContactsPickerFragment host) {
        this.host = host;
    }

    @Override
    public void onPreExecute() {
        ContactsPickerFragment.getWaitView(host).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object result) {
        // When ImageLoader.isUnavailable reports the host activity as unavailable, the method
        // returns at once and leaves the wait view as it is.
        if(ImageLoader.isUnavailable(ContactsPickerFragment.getHostActivity(host))){
            return;
        }
        // A result that is not a List skips the handoff but still hides the wait view.
        if (result instanceof List) {
            List<ContactPersonInfo> contacts = new ArrayList<>();
            if (contacts.size() > 0) {
                contacts.clear();
            }
            List<ContactPersonInfo> members = (List<ContactPersonInfo>) result;
            ContactsPickerFragment.requestPhoneContacts(host, members);
        }
        ContactsPickerFragment.getWaitView(host).setVisibility(View.GONE);
    }
}

/*
 * Moves ownership of the host fragment's IM group to the chosen contact on a background thread,
 * then closes the host activity with a result. The changed flag is written in doInBackground and
 * read in onPostExecute, which AsyncTask runs on the main thread afterwards.
 */
package app.chat.group2;

import android.app.Activity;
import android.os.AsyncTask;

import app.chat.group.ChatManager;
import app.common.util.ImageLoader;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

public class ChangeOwnerTask2 extends AsyncTask<Void, Void, Void> {
    public final GroupMemberFragment host;
    public final ContactPersonInfo person;
    private boolean changed;

    public ChangeOwnerTask2(GroupMemberFragment host, ContactPersonInfo person) {
        this.host = host;
        this.person = person;
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            EMClient.getInstance().groupManager().changeOwner(GroupMemberFragment.imGroupIdOf(host),
                    person.getUid());
            // Set right after changeOwner returns, so if the group fetch below throws, the result
            // is still RESULT_OK.
            changed = true;
            ChatManager.fetchGroup(GroupMemberFragment.imGroupIdOf(host));
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The activity closes with RESULT_OK when the owner change succeeded, RESULT_CANCELED otherwise.
     */
    @Override
    public void onPostExecute(Void aVoid) {
        // Returns before setting any result when ImageLoader.isFinishing reports true for the
        // fragment's context.
        if (ImageLoader.isFinishing(host.getContext())) {
            return;
        }
        GroupMemberFragment.hostActivityOf(host).setResult(changed ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        GroupMemberFragment.hostActivityOf(host).finish();
    }
}

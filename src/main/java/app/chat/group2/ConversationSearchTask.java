/*
 * Runs a contact search for one keyword. doInBackground calls the fragment's search off the main
 * thread; onPostExecute then runs on the main thread and applies the result only while the
 * fragment still shows that keyword.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

/**
 * Searches the local contacts for the typed keyword off the main thread; the matches join the
 * fragment's contact cache and the list is reloaded for the keyword. A result for a keyword that
 * was typed over in the meantime is dropped.
 */
public class ConversationSearchTask extends AsyncTask<Void, Void, List<ContactPersonInfo>> {
    public final ConversationFragment owner;
    public final String keywords;

    public ConversationSearchTask(ConversationFragment owner, String keywords) {
        this.owner = owner;
        this.keywords = keywords;
    }

    @Override
    public List<ContactPersonInfo> doInBackground(Void... params) {
        return ConversationFragment.searchContactsFor(owner, keywords);
    }

    @Override
    public void onPostExecute(List<ContactPersonInfo> contacts) {
        // TextUtils.equals accepts nulls. Example: tasks for "ab" and "abc" are both running and
        // searchKeyword is now "abc"; the "ab" result is discarded, whichever task finishes last.
        if (owner.isFinishing() || !TextUtils.equals(keywords, owner.searchKeyword)) {
            return;
        }
        // The cache is cleared first, so it ends up holding only this search's matches instead of
        // adding to earlier ones.
        owner.contactCache.clear();
        owner.contactCache.addAll(contacts);
        owner.reloadWithKeyword();
    }
}

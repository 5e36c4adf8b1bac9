/*
 * Completion handler that, after a contact list loads, stores the returned people on the
 * ConversationFragment and refreshes its adapter with the fragment's flower list. The progress and
 * pre-execute hooks do nothing.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class ContactListLoadTask extends BaseAsyncTask {
    public final ConversationFragment activity;

    public ContactListLoadTask(ConversationFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateProgress(Object unit) {

    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(Object data) {
        // No UI update happens once the fragment reports it is finishing.
        if (activity.isFinishing()) return;

        if (data != null) {
            TDataList<ContactPersonInfo> tData = (TDataList<ContactPersonInfo>) data;
            if (tData.getData() != null) {
                TList<ContactPersonInfo> tList = tData.getData();
                if (tList.getList() != null) {
                    // The list is cached first and then read back through getFlowerList, so the
                    // adapter receives whatever getFlowerList derives from the cache.
                    ConversationFragment.setCachedFlowers(activity, tList.getList());
                    activity.adapter.setItems(ConversationFragment.getFlowerList(activity));
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}

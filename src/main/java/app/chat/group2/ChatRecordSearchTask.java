/*
 * Loads one page of messages for the attachment search in the background and converts them to
 * result beans. It appends them to the fragment's accumulated results and returns the grouped list
 * for display. It also moves the fragment's searchBeforeTime cursor below the oldest message seen.
 * pendingIds is handed to each conversion and then passed to fetchContacts once results are shown.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import com.elnoren.mobile.chat.bean.ChatRecordSearchByAttachmentBean;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.util.ImageLoader;

public class ChatRecordSearchTask extends AsyncTask<Void, Void, List<ChatRecordSearchByAttachmentBean>> {
    public final AttachmentSearchFragment owner;
    public List<String> pendingIds = new ArrayList<>();

    public ChatRecordSearchTask(AttachmentSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public List<ChatRecordSearchByAttachmentBean> doInBackground(Void... voids) {
        List<EMMessage> messages = owner.queryMessages();
        // No messages means the end of the history. Load-more is switched off, and a null result
        // tells onPostExecute to show the empty tip or just finish loading.
        if (messages == null || messages.isEmpty()) {
            AttachmentSearchFragment.getListView(owner).setHasMoreData(false);
            return null;
        }
        // The cursor ends one below the oldest time in the page. Example: times 100, 90, 95 start
        // it at 94, the loop lowers it to 90, and the decrement gives 89. If the last message is
        // also the oldest, say 95 after 100, it ends at 93.
        owner.searchBeforeTime = messages.get(messages.size() - 1).getMsgTime() - 1;
        List<ChatRecordSearchByAttachmentBean> tempResults = new ArrayList<>();
        for (EMMessage message : messages) {
            long time = message.getMsgTime();
            if (time < owner.searchBeforeTime) {
                owner.searchBeforeTime = time;
            }
            ChatRecordSearchByAttachmentBean bean = AttachmentSearchFragment.convertMessageOf(owner, message, pendingIds);
            // Messages that convertMessageOf turns into null are left out of the page.
            if (bean != null) {
                tempResults.add(bean);
            }
        }
        owner.searchBeforeTime--;
        Collections.sort(tempResults);
        AttachmentSearchFragment.getAllResults(owner).addAll(tempResults);
        AttachmentSearchFragment.getListViewForLoad(owner).setHasMoreData(true);
        // Grouping runs over all accumulated results, not only this page. That is why
        // onPostExecute replaces the displayed list wholesale.
        return AttachmentSearchFragment.groupResults(owner, AttachmentSearchFragment.getAllResults(owner));
    }

    @Override
    public void onPostExecute(List<ChatRecordSearchByAttachmentBean> result) {
        // Skips all UI work once the fragment's context is gone.
        if (ImageLoader.isDestroyed(owner.getContext())) {
            return;
        }
        AttachmentSearchFragment.getRootView(owner).setVisibility(View.GONE);
        if (result == null) {
            if (AttachmentSearchFragment.getResults(owner).isEmpty()) {
                AttachmentSearchFragment.getEmptyTip(owner).setVisibility(View.VISIBLE);
            } else {
                AttachmentSearchFragment.getListViewForEmpty(owner).finishLoadMore(true, null);
            }
            return;
        }
        AttachmentSearchFragment.getNoDataTip(owner).setVisibility(View.GONE);
        AttachmentSearchFragment.getResults(owner).clear();
        AttachmentSearchFragment.getResults(owner).addAll(result);
        AttachmentSearchFragment.getAdapter(owner).notifyDataSetChanged();
        AttachmentSearchFragment.getListViewForScroll(owner).loadComplete();

        AttachmentSearchFragment.fetchContacts(owner, pendingIds);
    }
}

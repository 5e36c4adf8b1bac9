/*
 * Loads one page of picture search results off the main thread and shows the whole accumulated
 * result on it. doInBackground asks the fragment for messages and moves the fragment's
 * searchCutoff for the next page. It turns each message into a record bean and adds the sorted
 * page to the fragment's full record list. It then returns that full list regrouped by month.
 * onPostExecute swaps the adapter's data for those sections and may start the next page at once.
 * The task and the fragment share searchCutoff, topicImages and the record lists, so pages must
 * run one at a time.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import app.common.util.ImageLoader;

import com.elnoren.mobile.chat.bean.ChatRecordSearchByPicItemBean;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatPicSearchLoadTask extends AsyncTask<Void, Void, List<ChatRecordSearchByPicItemBean>> {
    public final ChatRecordSearchFragment fragment;

    public ChatPicSearchLoadTask(ChatRecordSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<ChatRecordSearchByPicItemBean> doInBackground(Void... params) {
        List<EMMessage> messages = fragment.searchMessages();
        // A null or empty search ends paging, and the null return tells onPostExecute there is
        // nothing new.
        if (messages == null || messages.isEmpty()) {
            ChatRecordSearchFragment.setHasMore(fragment, false);
            return null;
        }
        // Cutoff starts at the last message time, then drops to the oldest time seen and
        // one more below it, so the next page excludes every message already loaded.
        fragment.searchCutoff = messages.get(messages.size() - 1).getMsgTime();
        List<ChatRecordSearchByPicItemBean> records = new ArrayList<>();
        for (EMMessage message : messages) {
            long time = message.getMsgTime();
            if (time < fragment.searchCutoff) {
                fragment.searchCutoff = time;
            }
            ChatRecordSearchByPicItemBean record = fragment.toRecordBean(message);
            // Messages that toRecordBean cannot turn into a record are dropped, but their times
            // still moved the cutoff above.
            if (record != null) {
                records.add(record);
            }
        }
        fragment.searchCutoff--;
        // Sorting only works because the record bean has a natural ordering, and it orders only
        // this page before the append.
        Collections.sort(records);
        for (ChatRecordSearchByPicItemBean record : records) {
            if (record.getTopicImage() != null) {
                fragment.topicImages.add(record.getTopicImage());
            }
        }
        // The full list is regrouped on every page, so the returned sections always cover every
        // record loaded so far, not just this page.
        ChatRecordSearchFragment.getAllRecords(fragment).addAll(records);
        return ChatRecordSearchFragment.groupByMonth(fragment, ChatRecordSearchFragment.getAllRecords(fragment));
    }

    @Override
    public void onPostExecute(List<ChatRecordSearchByPicItemBean> sections) {
        // Skips all view work once the fragment's context is destroyed.
        if (ImageLoader.isDestroyed(fragment.getContext())) {
            return;
        }
        ChatRecordSearchFragment.getRootView(fragment).setVisibility(View.GONE);
        if (sections == null) {
            // The empty tip shows only when no earlier page put anything on screen, so a dry later
            // page keeps the old results visible.
            if (ChatRecordSearchFragment.getRecords(fragment).isEmpty()) {
                ChatRecordSearchFragment.getEmptyTipView(fragment).setVisibility(View.VISIBLE);
            }
            return;
        }
        ChatRecordSearchFragment.getEmptyView(fragment).setVisibility(View.GONE);
        // Replaced rather than appended, because the sections already contain every earlier page.
        ChatRecordSearchFragment.getRecords(fragment).clear();
        ChatRecordSearchFragment.getRecords(fragment).addAll(sections);
        ChatRecordSearchFragment.getAdapter(fragment).notifyDataSetChanged();
        // Loading is cleared before the near-end check so that triggerLoadNextPage can start
        // another page when the list is still short.
        ChatRecordSearchFragment.setLoading(fragment, false);
        if (ChatRecordSearchFragment.isNearEndOf(fragment)) {
            ChatRecordSearchFragment.triggerLoadNextPage(fragment);
        }
    }
}

/*
 * Loads the conversation list in the background and publishes it to ConversationFragment. The
 * background step puts a fresh synchronized list on the fragment, fills it through the
 * conversation manager and sorts it. In picker mode (pickerCallback set) it then appends contact
 * rows. Otherwise it posts the unread badge and folder events, and appends the extra conversations
 * or requests them once. onProgressUpdate runs the account request on the UI thread, and
 * onPostExecute swaps the displayed list for the result.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.common.util.ImageLoader;
import chat.info.event.FolderCacheEvent;
import chat.info.event.UnreadCountEvent;

public class ConversationLoadTask extends AsyncTask<Void, Integer, List<ConversationInfo>> {
    public final ConversationFragment fragment;
    public final String keyword;
    public final String tag;

    public ConversationLoadTask(ConversationFragment fragment, String keyword, String tag) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.tag = tag;
    }

    @Override
    public List<ConversationInfo> doInBackground(Void... params) {
        Thread.currentThread().setName("conversation_list");

        // searchResults is replaced on each run and shared with the manager while it loads, hence
        // the synchronized wrapper.
        fragment.searchResults = Collections.synchronizedList(new ArrayList<>());
        ConversationFragment.filterConversationsFor(fragment, keyword);
        try {
            // The manager is given this task before loading. An IllegalStateException from either
            // call is printed, and the run continues with whatever rows were added.
            fragment.conversationManager.setLoadTask(this);
            fragment.conversationManager.loadConversations(fragment.searchResults, keyword);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // A cancelled run returns the rows gathered so far, skipping sorting, badges and extras.
        if (isCancelled()) {
            return fragment.searchResults;
        }

        if (isCancelled()) {
            return fragment.searchResults;
        }


        boolean isFoldMode = fragment.pickerCallback == null;
        // The flag passed to sortConversations is true exactly in picker mode.
        fragment.conversationManager.sortConversations(fragment.searchResults, fragment.pickerCallback != null);
        if (fragment.pickerCallback != null) {
            // contactCache is copied so the contact rows are built from a snapshot.
            List contacts = new ArrayList<>(fragment.contactCache);
            List<ConversationInfo> contactConversations = ConversationFragment.buildContactConversationsFor(fragment, contacts);
            fragment.searchResults.addAll(contactConversations);
        } else {
            FolderCacheEvent switchChatEvent = new FolderCacheEvent();
            int unreadCount = 0;
            // Rows of type 21 carry a folder cache in their tag object, and their unread count
            // always goes into the badge. Other rows count only if they are not no-disturb and
            // getShowNum is 1. Example: a folder with 3, a normal row with 2 and a no-disturb row
            // with 5 give 5.
            for (ConversationInfo conv : fragment.searchResults) {
                if (conv.getType() == 21) {
                    ConversationFolderManager.FolderCache cache = (ConversationFolderManager.FolderCache) conv.getTagObj();
                    switchChatEvent.addFolder(cache);
                    unreadCount += conv.getUnReadCount();
                } else {
                    // 免打扰或不显示数字的会话不计入角标
                    if (conv.isNoDisturbing() || conv.getShowNum() != 1) {
                        continue;
                    }
                    unreadCount += conv.getUnReadCount();
                }

            }
            EventBus.getDefault().post(new UnreadCountEvent(unreadCount));
            // The folder event is posted sticky, so subscribers that register later still receive
            // the latest one.
            EventBus.getDefault().postSticky(switchChatEvent);
        }
        if (isFoldMode) {
            // On the first run the extras list is null. It is set to empty, and progress 1 asks
            // the UI thread to request accounts. Later runs tag the first extra with this task's
            // tag and append all extras; an empty list adds nothing.
            if (ConversationFragment.getExtraConversations(fragment) == null) {
                ConversationFragment.setExtraConversations(fragment, new ArrayList<>());
                publishProgress(1);
            } else if (!ConversationFragment.getExtraConversations(fragment).isEmpty()) {
                ConversationInfo extras = ConversationFragment.getExtraConversations(fragment).get(0);
                extras.setTag(tag);
                fragment.searchResults.addAll(ConversationFragment.getExtraConversations(fragment));
            }
        }

        return fragment.searchResults;
    }

    @Override
    public void onPreExecute() {
        fragment.isRefreshing = true;
        // The refreshing indicator is shown only for a non-empty keyword outside search mode.
        if (!TextUtils.isEmpty(keyword) && !ConversationFragment.isSearchModeFor(fragment)) {
            fragment.listView.showRefreshing();
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (fragment.isFinishing()) {
            return;
        }
        // Only progress value 1 triggers any action.
        if (values[0] == 1) {
            ConversationFragment.requestAccountsFor(fragment);
        }
    }

    @Override
    public void onPostExecute(List<ConversationInfo> results) {
        // A finishing fragment keeps isRefreshing true, because the flags are reset only after
        // this check.
        if (fragment.isFinishing()) {
            return;
        }
        fragment.isRefreshing = false;
        fragment.lastRefreshTime = System.currentTimeMillis();

        // If the activity is destroyed, the refresh time is recorded but the list is left
        // untouched.
        if (ImageLoader.isDestroyed(fragment.getActivity())) {
            return;
        }

        if (fragment.pickerCallback == null) {
            fragment.listView.hideRefreshing();
        }
        fragment.secondaryLoadingView.setVisibility(View.GONE);
        fragment.titleText.setText(fragment.getString(R.string.message_communication));
        fragment.progressBar.setVisibility(View.GONE);
        // The displayed list is replaced, not merged.
        fragment.conversations.clear();
        fragment.conversations.addAll(results);
        fragment.adapter.notifyDataSetChanged();

        // The network check runs 50 ms later on the fragment's UI handler.
        fragment.uiHandler.postDelayed(new ChatNetworkCheckRunnable(this), 50L);
        if (fragment.pickerCallback != null) {
            ConversationFragment.refreshSearchFor(fragment, keyword);
        } else {
            // Outside picker mode, the extras are marked read only when no flower list is set.
            // They may still be an empty list at this point.
            if (ConversationFragment.getFlowerList(fragment) == null) {
                fragment.markConversationsRead(ConversationFragment.getExtraConversations(fragment));
            }
        }
    }
}

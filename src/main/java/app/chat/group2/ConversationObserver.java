/*
 * Applies each new conversation list from a lifecycle observer to the owning ChatFragment. It
 * copies the items into the fragment's list, refreshes the adapter and shows or hides the no-data
 * tip. During a keyword search it also puts the result count in the title. A null list instead
 * logs the user out through ChatManager.
 */
package app.chat.group2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import app.chat.group.ChatManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;

import java.util.List;

/**
 * 监听会话列表变化并刷新界面.
 */
public class ConversationObserver implements Observer<List<ConversationInfo>> {

    public final ChatFragment owner;

    /**
     * Instantiates a new Conversation observer.
     *
     * @param groupChatListFragment the owning fragment
     */
    public ConversationObserver(ChatFragment groupChatListFragment) {
        owner = groupChatListFragment;
    }

    @Override
    public void onChanged(@Nullable List<ConversationInfo> items) {
        // Hidden on every change, including a null list.
        ChatFragment.viewOf(owner).setVisibility(View.GONE);
        if (items != null) {
            ChatFragment.conversationsOf(owner).clear();
            if (!items.isEmpty()) {
                ChatFragment.conversationsOf(owner).addAll(items);
                ChatFragment.noDataViewOf(owner).setVisibility(View.GONE);
            } else {
                // The tip says there is no data when no keyword is set, and no search result
                // otherwise.
                ChatFragment.noDataViewOf(owner).setTipText(TextUtils.isEmpty(ChatFragment.keywordOf(owner)) ? owner.getString(R.string.has_no_data) : owner.getString(com.fanzhou.R.string.common_no_search_result));
                ChatFragment.noDataViewOf(owner).setVisibility(View.VISIBLE);
            }
            ChatFragment.adapterOf(owner).notifyDataSetChanged();
            // ConversationRefreshTask hides the list footer 600 ms after the refresh.
            ChatFragment.listViewOf(owner).postDelayed(new ConversationRefreshTask(this), 600);
            if (!TextUtils.isEmpty(ChatFragment.keywordOf(owner))) {
                // For example, a search matching 3 conversations shows the title string followed
                // by "(3)".
                ChatFragment.titleBarOf(owner).titleView.setText(ChatFragment.activityOf(owner).getString(com.fanzhou.R.string.pcenter_notes_group_addmember_MyGrouChat)
                        + "(" + ChatFragment.conversationsOf(owner).size() + ")");
            }
        } else {
            ChatManager.getInstance(ChatFragment.activityOf(owner).getApplicationContext()).logout();
        }
    }

}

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

    public final GroupChatListFragment owner;

    /**
     * Instantiates a new Conversation observer.
     *
     * @param groupChatListFragment the owning fragment
     */
    public ConversationObserver(GroupChatListFragment groupChatListFragment) {
        owner = groupChatListFragment;
    }

    @Override
    public void onChanged(@Nullable List<ConversationInfo> items) {
        // The loading view is hidden on every change, including a null one.
        GroupChatListFragment.viewOf2(owner).setVisibility(View.GONE);
        // A null list is treated as a lost session and logs out of chat instead of rendering.
        if (items != null) {
            GroupChatListFragment.conversationsOf(owner).clear();
            if (!items.isEmpty()) {
                GroupChatListFragment.conversationsOf(owner).addAll(items);
            } else {
                // The empty-state text depends on the keyword: "no data" without one, "no search
                // result" with one.
                GroupChatListFragment.noDataViewOf(owner).setTipText(TextUtils.isEmpty(GroupChatListFragment.keywordOf3(owner)) ? owner.getString(R.string.has_no_data) : owner.getString(com.fanzhou.R.string.common_no_search_result));
                GroupChatListFragment.noDataViewOf2(owner).setVisibility(View.VISIBLE);
            }
            GroupChatListFragment.adapterOf(owner).notifyDataSetChanged();
            // The footer hides 600 ms later, after the list redraws.
            GroupChatListFragment.listViewOf(owner).postDelayed(new ConversationRefreshTask(this), 600);
            // The count appears in the title only while a keyword is set, giving the number of
            // matches.
            if (!TextUtils.isEmpty(GroupChatListFragment.keywordOf(owner))) {
                GroupChatListFragment.titleBarOf(owner).titleView.setText(GroupChatListFragment.activityOf(owner).getString(com.fanzhou.R.string.pcenter_notes_group_addmember_MyGrouChat)
                        + "(" + GroupChatListFragment.conversationsOf(owner).size() + ")");
            }
        } else {
            ChatManager.getInstance(GroupChatListFragment.activityOf3(owner).getApplicationContext()).logout();
        }
    }

}

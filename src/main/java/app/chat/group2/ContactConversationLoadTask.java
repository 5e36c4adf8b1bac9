/*
 * Builds the conversation list for ChatGroupPanel on a background thread and hands it back to the
 * panel when done. The panel's loading flag is set before the work and cleared in onPostExecute.
 * The panel's mode picks the source: group conversations for mode 2, loaded conversations for mode
 * 1, and filled conversations otherwise, each list sorted. Only in mode 0 with a keyword does the
 * task add matching contacts and friends without a conversation, then move forwarded-to
 * conversations to the top. Follow-up refreshes or scrolls are posted 300 ms later when a search
 * is pending.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.study.contacts.ContactPersonInfo;

import app.common.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactConversationLoadTask extends AsyncTask<Void, Integer, List<ConversationInfo>> {
    public final ChatGroupPanel fragment;

    public ContactConversationLoadTask(ChatGroupPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        ChatGroupPanel.setLoading(fragment, true);
    }

    @Override
    public List<ConversationInfo> doInBackground(Void... voids) {
        List<ConversationInfo> conversations = Collections.synchronizedList(new ArrayList<ConversationInfo>());
        if (ChatGroupPanel.getMode(fragment) == 2) {
            fragment.conversationHelper.fillByGroup(conversations, ChatGroupPanel.getKeyword(fragment));
            fragment.conversationHelper.sortConversations(conversations);
        } else if (ChatGroupPanel.getMode(fragment) == 1) {
            fragment.conversationHelper.loadConversations(conversations, ChatGroupPanel.getKeyword(fragment));
            fragment.conversationHelper.sortConversations(conversations);
        } else {
            fragment.conversationHelper.fillConversations(conversations, ChatGroupPanel.getKeyword(fragment));
            fragment.conversationHelper.sortConversations(conversations);
            if (ChatGroupPanel.getMode(fragment) == 0 && !TextUtils.isEmpty(ChatGroupPanel.getKeyword(fragment))) {
                //搜索逻辑
                List<ConversationInfo> exists = ChatGroupPanel.filterExisting(fragment, conversations);
                List<ContactPersonInfo> searchedPersons = ChatGroupPanel.getContactService(fragment).searchContacts(ChatGroupPanel.getKeyword(fragment));
                if (searchedPersons != null) {
                    List<ConversationInfo> newConversations = new ArrayList<>();
                    for (ContactPersonInfo person : searchedPersons) {
                        // A searched contact is converted only when no entry in exists has the
                        // same uid; conversions that return null are dropped.
                        if (!ChatGroupPanel.containsUid(fragment, exists, person.getUid())) {
                            ConversationInfo c = fragment.conversationHelper.toConversationInfo(person);
                            if (c != null) {
                                conversations.add(c);
                                newConversations.add(c);
                            }
                        }
                    }
                    // Adding the new entries to exists keeps the friend-list pass below from
                    // adding a person the search already added.
                    exists.addAll(newConversations);
                }

                // These entries are appended after the sorted conversations, so contacts shown
                // without a chat come after them.
                for (int i = 0; i < ChatGroupPanel.getPersonList(fragment).size(); i++) {
                    ContactPersonInfo person = (ContactPersonInfo) ChatGroupPanel.getPersonList(fragment).get(i);
                    if (!ChatGroupPanel.containsUid(fragment, exists, person.getUid())) {
                        //没有与这个好友的聊天会话，需要查找该人物，并加入到会话信息里（显示联系人）
                        ConversationInfo c = fragment.conversationHelper.toConversationInfo(person);
                        if (c != null) {
                            conversations.add(c);
                        }
                    }
                }

                // A copy of the histories is reversed, and each matching conversation is moved to
                // index 0, so the first history ends on top. Example: histories A, B, C become C,
                // B, A; moving C, then B, then A to the front leaves A, B, C as the first three. A
                // history without a conversation, or whose id matches no entry, changes nothing.
                if (ChatGroupPanel.getForwardHistories(fragment) != null && !ChatGroupPanel.getForwardHistories(fragment).isEmpty()) {
                    ArrayList<ForwardHistory> temp = new ArrayList<>();
                    temp.addAll(ChatGroupPanel.getForwardHistories(fragment));
                    Collections.reverse(temp);
                    for (ForwardHistory history : temp) {
                        ConversationInfo conversation = history.getConversationInfo();
                        if (conversation == null) {
                            continue;
                        }
                        for (int i = 0; conversations.size() > i; i++) {
                            ConversationInfo item = conversations.get(i);
                            if (conversation.getId().equals(item.getId())) {
                                conversations.remove(i);
                                conversations.add(0, item);
                                // Stops at the first match, because the list has shifted after the
                                // move.
                                break;
                            }
                        }
                    }
                }
            }

        }
        return conversations;
    }

    @Override
    public void onPostExecute(List<ConversationInfo> conversations) {
        // Cleared before the destroyed-activity check, so the flag does not stay set when the
        // result is thrown away.
        ChatGroupPanel.setLoading(fragment, false);
        if (ImageLoader.isActivityDestroyed(fragment.getActivity())) {
            return;
        }

        // The panel's list is refilled in place, so it stays the same list object.
        fragment.conversations.clear();
        fragment.conversations.addAll(conversations);
        ChatGroupPanel.getSearchPanel(fragment).setData(ChatGroupPanel.getAdapter(fragment));

        if (ChatGroupPanel.getMode(fragment) == 0 && !TextUtils.isEmpty(ChatGroupPanel.getKeyword(fragment))) {
            // With a keyword but no pending search, the empty-search view is shown whatever the
            // result size.
            if (!ChatGroupPanel.isPendingSearch(fragment)) {
                ChatGroupPanel.showEmptySearch(fragment);
            } else {
                // An empty result while the list is not loading resets the empty and load-more
                // states and rebinds the adapter; otherwise a RefreshListRunnable runs after 300
                // ms.
                if (fragment.conversations.isEmpty() && !ChatGroupPanel.getSearchPanel(fragment).getListView().isLoading()) {
                    ChatGroupPanel.getSearchPanel(fragment).setEmptyState(false, null);
                    ChatGroupPanel.getSearchPanel(fragment).getListView().setLoadMoreState(false, null);
                    ChatGroupPanel.getSearchPanel(fragment).setData(ChatGroupPanel.getAdapter(fragment));
                } else {
                    ChatGroupPanel.getHandler(fragment).postDelayed(new RefreshListRunnable(this), 300);
                }
            }

        } else {
            // Outside keyword search, a pending search only schedules a ScrollListRunnable after
            // 300 ms.
            if (ChatGroupPanel.isPendingSearch(fragment)) {
                ChatGroupPanel.getHandler(fragment).postDelayed(new ScrollListRunnable(this), 300);
            }
        }
    }

}

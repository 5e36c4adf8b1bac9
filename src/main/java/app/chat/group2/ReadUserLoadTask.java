/*
 * Handles the loaded contact list for a message-readers fragment. If the activity is still alive,
 * it hides the loading and empty views and ends the refresh. It then gives each contact its read
 * time from the pending reader records, sorts the contacts and shows them. After that it updates
 * the adapter, posts a delayed refresh and submits the selection. Last, it asks the loader to
 * query the shown contacts.
 */
package app.chat.group2;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

import com.elnoren.mobile.chat.bean.MsgReadUserInfo;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.Collections;
import java.util.List;

public class ReadUserLoadTask extends BaseAsyncTask {

    public final List pendingReaders;
    public final GroupMsgReadersFragment fragment;

    public ReadUserLoadTask(GroupMsgReadersFragment groupMsgReadersFragment, List unReadInviteList) {
        this.fragment = groupMsgReadersFragment;
        this.pendingReaders = unReadInviteList;
    }

    @Override
    public void onPostExecute(Object members) {
        // All view work is skipped while the activity is finishing, so a closing screen is never
        // touched.
        if (!ImageLoader.isActivityFinishing(fragment.getActivity())) {
            GroupMsgReadersFragment.getLoadingIndicator(fragment).setVisibility(View.GONE);
            GroupMsgReadersFragment.getEmptyTip(fragment).setVisibility(View.GONE);
            GroupMsgReadersFragment.getRefreshAdapter(fragment).onRefreshComplete();
            List memberList = (List) members;
            GroupMsgReadersFragment.getMemberList(fragment).clear();
            if (memberList != null && !memberList.isEmpty()) {
                // copy each reader's read time onto the matching member
                for (Object refreshTimeObj: memberList) {
                    ContactPersonInfo member = (ContactPersonInfo) refreshTimeObj;
                    // A matched record is removed from pendingReaders so later contacts scan fewer
                    // entries, and the break keeps the loop index valid after removal.
                    for (int i = 0; i < pendingReaders.size(); i++) {
                        MsgReadUserInfo unread = (MsgReadUserInfo) pendingReaders.get(i);
                        if (StringUtils3.isEqual(member.getUid(), unread.getFromUid())) {
                            member.setReaderTime(unread.getTime());
                            pendingReaders.remove(i);
                            break;
                        }
                    }
                }
                Collections.sort(memberList, new ReaderTimeComparator(this));
                GroupMsgReadersFragment.getMemberList(fragment).addAll(memberList);
                GroupMsgReadersFragment.getSearchView(fragment).show();
            } else {
                // A null or empty result shows the failure state, and the member list stays empty
                // because it was cleared above.
                GroupMsgReadersFragment.showFailure(fragment);
            }
            GroupMsgReadersFragment.getAdapter(fragment).notifyDataSetChanged();
            GroupMsgReadersFragment.getHandler(fragment).postDelayed(new RefreshConversationRunnable(this), 100L);
            fragment.submitSelected();
            GroupMsgReadersFragment.getLoader(fragment).queryByContacts(GroupMsgReadersFragment.getMemberList(fragment), new AdapterRefreshTask4(this));
        }
    }
}

/*
 * Completion handler for a member-loading task: when a result arrives and the fragment's activity
 * is still usable, it appends the returned flower entries to the fragment's flowerData and tells
 * the member adapter to redraw.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

/**
 * Appends the loaded members' flowers to the fragment's list.
 */
public class ChatMemberListTask extends BaseAsyncTask {
    public final GroupMemberFragment fragment;

    public ChatMemberListTask(GroupMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object data) {
        // When ImageLoader reports the activity as finishing, the result is dropped and no adapter
        // is touched.
        if (ImageLoader.isFinishing(fragment.getActivity())) {
            return;
        }
        if (data != null) {
            // Each level of the wrapper may be null and only a non-null list is used; addAll
            // appends rather than replaces, so repeated loads add to the entries already there.
            TDataList<FriendFlowerData> tData = (TDataList<FriendFlowerData>) data;
            if (tData.getData() != null) {
                TList<FriendFlowerData> tList = tData.getData();
                if (tList.getList() != null) {
                    fragment.flowerData.addAll(tList.getList());
                    GroupMemberFragment.memberAdapterOf(fragment).notifyDataSetChanged();
                }
            }
        }
    }
}

/*
 * Handles the server reply for a batch of group chat fetches started by GroupChatCache. On a
 * successful result, each returned info is matched by id to a pending entry, which receives the
 * info and leaves the pending list. Infos with no pending entry become new cache entries. Entries
 * still pending afterwards, including every entry when the result failed, get their retry count
 * raised and their requesting flag cleared, so they can be fetched again.
 */
package app.chat.group;

import android.text.TextUtils;

import com.elnoren.mobile.chat.bean.GroupChatInfo;
import com.fanzhou.to.TDataList;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.common.task.BaseAsyncTask;
import app.core.mobile.chat.info.ChatRefreshEvent;

public class GroupChatLoadCallback extends BaseAsyncTask {
    public final GroupChatCache owner;
    public final List entries;

    public GroupChatLoadCallback(GroupChatCache owner, List entries) {
        this.owner = owner;
        this.entries = entries;
    }

    @Override
    public void onPostExecute(Object result) {
        TDataList dataList = (TDataList)result;
        // A result of 1 counts as success; any other value skips straight to the retry bookkeeping
        // below.
        if (dataList.getResult() == 1) {
            List infos = dataList.getData().getList();
            // Taken before matched infos are removed, so the refresh event fires whenever the
            // server returned at least one info.
            int count = infos.size();

            // match returned infos with the pending entries; unmatched infos become new cache entries
            for(int infoIndex = infos.size() - 1; infoIndex >= 0; --infoIndex) {
                GroupChatInfo info = (GroupChatInfo)infos.get(infoIndex);
                String groupChatId = info.getGroupChatId();
                // Infos without an id are never matched and fall through to the new-entry loop
                // below.
                if (!TextUtils.isEmpty(groupChatId)) {
                    int entryIndex = 0;

                    while(entryIndex < this.entries.size()) {
                        GroupChatCache.GroupChatEntry entry = (GroupChatCache.GroupChatEntry)this.entries.get(entryIndex);
                        String entryId = GroupChatCache.GroupChatEntry.getGroupChatId(entry);
                        if (groupChatId.equals(entryId)) {
                            GroupChatCache.GroupChatEntry.setInfo(entry, info);
                            GroupChatCache.GroupChatEntry.setRequesting(entry, false);
                            // Removing the matched entry keeps it out of the retry loop. Removing
                            // the info is safe because the outer loop runs backwards.
                            this.entries.remove(entryIndex);
                            infos.remove(infoIndex);
                            break;
                        }

                        ++entryIndex;
                    }
                }
            }

            // Only infos that matched no pending entry are left here, for example chats returned
            // by an all-chats request.
            Iterator infoIterator = infos.iterator();

            while(infoIterator.hasNext()) {
                GroupChatInfo info = (GroupChatInfo)infoIterator.next();
                GroupChatCache.GroupChatEntry entry = new GroupChatCache.GroupChatEntry();
                GroupChatCache.GroupChatEntry.setGroupChatId(entry, info.getGroupChatId());
                GroupChatCache.GroupChatEntry.setInfo(entry, info);
                GroupChatCache.getCache(this.owner).put(GroupChatCache.GroupChatEntry.getGroupChatId(entry), entry);
            }

            if (count > 0) {
                EventBus.getDefault().post(new ChatRefreshEvent());
            }
        }

        // Entries left here got no info. Each pass adds one to the count, and after three passes
        // fetchEntries stops requesting them.
        Iterator entryIterator = this.entries.iterator();

        while(entryIterator.hasNext()) {
            GroupChatCache.GroupChatEntry entry = (GroupChatCache.GroupChatEntry)entryIterator.next();
            GroupChatCache.GroupChatEntry.incrementRetryCount(entry);
            GroupChatCache.GroupChatEntry.setRequesting(entry, false);
        }

    }
}

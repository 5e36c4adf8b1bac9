/*
 * Background job that can first reload the joined groups from the local store and the server and
 * rebuild GroupCache. It then takes the cached group list, sorts it if asked, and passes it to
 * ConversationManager.postGroups for delivery to the given LiveData.
 */
package app.chat.group;

import android.arch.lifecycle.MutableLiveData;

import com.hyphenate.chat.EMClient;

import app.chat.model.GroupWrapper;

import java.util.List;

public class GroupLoadRunnable implements Runnable {

    public final ConversationManager owner;
    public final boolean loadGroups;
    public final MutableLiveData liveData;
    public final boolean notifyChange;

    public GroupLoadRunnable(ConversationManager owner, boolean loadGroups, MutableLiveData liveData, boolean notifyChange) {
        this.owner = owner;
        this.loadGroups = loadGroups;
        this.liveData = liveData;
        this.notifyChange = notifyChange;
    }

    @Override
    public void run() {
        if (loadGroups) {
            try {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                GroupCache.getInstance().reloadGroupMap();
            } catch (Exception e) {
                e.printStackTrace();
                liveData.postValue(null);
                return;
            }
        }
        // Read after the reload, so when loadGroups is true the list reflects the rebuilt map.
        List<GroupWrapper> groupWrappers = GroupCache.getInstance().getAllGroupItems();
        if (notifyChange) {
            ConversationManager.sortGroups(owner, groupWrappers);
        }
        owner.postGroups(groupWrappers, liveData);
    }
}

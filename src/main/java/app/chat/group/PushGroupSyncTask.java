/*
 * Background task that waits three seconds, then syncs group push settings with the Hyphenate push
 * service. It refreshes the push configuration from the server. It merges the server's no-push
 * groups with the groups passed in and stores the union locally. If groups were passed, it then
 * marks them as no-push on the server and clears the older local setting.
 */
package app.chat.group;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import chat.info.ChatNotificationSettings;
import chat.text.PushGroupStore;

public class PushGroupSyncTask extends AsyncTask<Void, Void, Void> {

    public final ChatManager manager;
    public final List groups;

    public PushGroupSyncTask(ChatManager manager, List groups) {
        this.manager = manager;
        this.groups = groups;
    }

    @Override
    public Void doInBackground(Void... voids) {
        SystemClock.sleep(3000);
        try {
            // A failed fetch is only logged, and the no-push list read next comes from whatever
            // the push manager already holds.
            EMClient.getInstance().pushManager().getPushConfigsFromServer();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // Merge the server's no-push groups with the given ones and store them locally
        List<String> disablePushGroups = EMClient.getInstance().pushManager().getNoPushGroups();
        // When the server reports no no-push groups, local storage is left as it is, even if
        // groups is non-empty.
        if (disablePushGroups != null && !disablePushGroups.isEmpty()) {
            // A null groups list contributes nothing to the merge.
            Set<String> disableGroups = new HashSet<>();
            if (groups != null) {
                disableGroups.addAll(groups);
            }
            disableGroups.addAll(disablePushGroups);
            // The set removes duplicates, so the stored order does not follow the input order.
            ArrayList<String> disableGroupList = new ArrayList<>(disableGroups);
            PushGroupStore.saveGroups(disableGroupList);
            ChatNotificationSettings.setGroupsOfNotificationDisabledNew(ChatManager.getContext(manager), disableGroupList);
        }
        if (groups != null && !groups.isEmpty()) {
            try {
                EMClient.getInstance().pushManager().updatePushServiceForGroup(
                        groups, true);
                ChatNotificationSettings.setGroupsOfNotificationDisabled(ChatManager
                        .getContext(manager), null);
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}

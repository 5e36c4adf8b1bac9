/*
 * Loads the group list shown by a ConversationListFragment. First the loading view is shown. The
 * background step then fills the fragment's conversations from GroupCache, either directly, after
 * a server reload, or filtered by a keyword. Finally the main-thread step either shows the list or
 * handles a failure. The auto-refresh flag is static state on the fragment and is cleared after
 * one successful server reload.
 */
package app.chat.group2;

import app.core.mobile.chat.group.ConversationListFragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import app.chat.group.ChatManager;
import app.chat.group.GroupCache;
import app.chat.model.GroupWrapper;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

import com.hyphenate.chat.EMClient;

import java.util.List;

public class GroupLoadTask extends AsyncTask<Void, Void, Boolean> {

    public final ConversationListFragment host;
    public final String keyword;

    public GroupLoadTask(ConversationListFragment host, String keyword) {
        this.host = host;
        this.keyword = keyword;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        if (TextUtils.isEmpty(keyword)) {
            // Without auto refresh, the cached groups are used as they are and no network call is
            // made.
            if (!ConversationListFragment.isAutoRefresh()) {
                List<GroupWrapper> groups = GroupCache.getInstance().getAllGroupItems();
                ConversationListFragment.setConversations(host, groups);
            } else {
                // The steps run in order: load the stored groups into the client, fetch the joined
                // groups from the server, then reload GroupCache's group map before it is read.
                // Any exception skips the list update and reports failure.
                try {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    GroupCache.getInstance().reloadGroupMap();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                List<GroupWrapper> groups = GroupCache.getInstance().getAllGroupItems();
                ConversationListFragment.setConversations(host, groups);
                // The flag is cleared only after a successful reload, so a failed attempt leaves
                // auto refresh on for the next load.
                ConversationListFragment.setAutoRefresh(false);
            }
        } else {
            // A non-empty keyword always filters the cached groups and never contacts the server,
            // whatever the auto-refresh flag says.
            List<GroupWrapper> groups = GroupCache.getInstance().getAllGroupItems();
            groups = ConversationListFragment.getConversationManager(host).filterGroups(groups, keyword);
            ConversationListFragment.setConversations(host, groups);
        }
        ConversationListFragment.onGroupsLoaded(host);
        return true;
    }

    @Override
    public void onPreExecute() {
        ConversationListFragment.getLoadingView(host).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Boolean success) {
        if (ImageLoader.isDestroyed(host.getActivity())) {
            return;
        }
        if (!success) {
            ConversationListFragment.getNoDataView(host).setVisibility(View.GONE);
            // The toast appears only when no list is left from an earlier load. Otherwise the
            // existing list stays and no message is shown.
            if (ConversationListFragment.getConversations(host) == null || ConversationListFragment.getConversations(host).isEmpty()) {
                ToastUtils2.show(ConversationListFragment.getHostContext(host), "获取群聊失败");
            }
            ConversationListFragment.getNoDataArrow(host).setVisibility(View.VISIBLE);
            ChatManager chatManager = ChatManager.getInstance(ConversationListFragment.getHostActivity(host).getApplicationContext());
            chatManager.logout();
        } else {
            ConversationListFragment.showConversations(host);
        }
    }
}

package app.chat.group;

import android.os.AsyncTask;

import app.chat.model.ConversationWrapper;
import app.email.common.BadgeManager;

import chat.text.ConversationRepo;
import chat.info.event.UnreadCountEvent;

import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Counts unread messages across conversations and posts the total, together with badge counts, as
 * an UnreadCountEvent.
 */
public class ConversationLoadTask extends AsyncTask<Void, Void, Integer> {
    public final ConversationManager owner;

    public ConversationLoadTask(ConversationManager owner) {
        this.owner = owner;
    }

    @Override
    public Integer doInBackground(Void... args) {
        List<ConversationWrapper> convos;
        int total = 0;
        try {
            convos = ConversationRepo.getAllConversations();
        } catch (Exception e) {
            e.printStackTrace();
            convos = null;
        }
        if (convos != null && !convos.isEmpty()) {
            List<String> newIds = new ArrayList<>();
            for (ConversationWrapper wrapper : convos) {
                // Chat rooms and excluded conversations contribute neither unread counts nor ids.
                if (wrapper.getConversation().getType() == EMConversation.EMConversationType.ChatRoom) {
                    continue;
                }
                if (ConversationManager.isExcluded(owner, wrapper)) continue;
                // Collects group ids that have no local group info yet, so they can be synced.
                if (wrapper.isGroup() && ChatManager.getGroupInfo(wrapper.getConversationId()) == null) {
                    newIds.add(wrapper.getConversationId());
                }
                if (wrapper.getUnreadCount() > 0) {
                    total += wrapper.getUnreadCount();
                }
            }
            // Synced only when at least one conversation was loaded. A load failure or an empty
            // list returns 0 and skips the sync.
            ConversationManager.syncConversationIds(owner, newIds);
            return total;
        }
        return 0;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        ConversationManager.setLoading(owner, true);
    }

    @Override
    public void onPostExecute(Integer total) {
        ConversationManager.setLoading(owner, false);
        ConversationManager.setLastSyncTime(owner, System.currentTimeMillis());
        // Example: 3 unread plus a counter total of 2 plus a badge of 4 posts 9. The badge is
        // added only when the counter's badge is enabled.
        int merged = total + ConversationManager.getUnreadCounter(owner).getTotalCount()
                + (ConversationManager.getUnreadCounter(owner).isBadgeEnabled()
                ? BadgeManager.getInstance(ConversationManager.getContext(owner)).getBadgeCount() : 0);
        EventBus.getDefault().post(new UnreadCountEvent(merged));
        ConversationManager.getWorkerHelper(owner).refresh();
    }
}

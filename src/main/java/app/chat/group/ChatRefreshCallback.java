/*
 * Listener that MentionManager.flushPending passes to the activity's contact load, carrying the
 * set of ids it has just moved to state 1. On select it refreshes the chat's message list and
 * moves those pending sends to state 2. On clear it moves them to state 3 and raises their count,
 * which lets MentionManager.scheduleRetry re-arm them while the count stays below MAX_RETRY_COUNT.
 */
package app.chat.group;

import app.contacts.FriendActionListener;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.Set;

public class ChatRefreshCallback implements FriendActionListener {

    public final MentionManager mentionManager;

    public final Set ids;

    public ChatRefreshCallback(MentionManager mentionManager, Set set) {
        this.mentionManager = mentionManager;
        this.ids = set;
    }

    @Override // app.contacts.FriendActionListener
    public void onSelect(ContactPersonInfo contactPersonInfo) {
        MentionManager.activityOf(mentionManager).messageAdapter.notifyDataSetChanged();
        // Ids that are no longer in the map, for example after clearPending, return null and are
        // skipped.
        for (String id : (Set<String>) this.ids) {
            MentionManager.PendingSend pendingSend = (MentionManager.PendingSend) MentionManager.pendingOf(this.mentionManager).get(id);
            if (pendingSend != null) {
                pendingSend.setState(2);
            }
        }
    }

    @Override // app.contacts.FriendActionListener
    public void onClear() {
        for (String id : (Set<String>) this.ids) {
            MentionManager.PendingSend pendingSend = (MentionManager.PendingSend) MentionManager.pendingOf(this.mentionManager).get(id);
            if (pendingSend != null) {
                pendingSend.setState(3);
                pendingSend.setCount(pendingSend.getCount() + 1);
            }
        }
    }
}

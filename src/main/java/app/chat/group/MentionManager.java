/*
 * Keeps the @mention state of a group chat for a ChattingActivity. It resolves @names in outgoing
 * text to members of the current group, and it tracks ids whose contact details still need
 * loading. scheduleRetry adds an id in state 0 and posts a delayed MSG_RETRY to retryHandler.
 * flushPending moves state-0 entries to 1 and asks the activity to load them, and
 * ChatRefreshCallback later sets them to 2 or 3. setConversation must run first, because
 * findContact returns null while memberUids is null.
 */
package app.chat.group;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.group.AtToInfo;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.chat.model.GroupWrapper;
import app.common.util.AtParser;
import app.contacts.dao.ContactCache;
import app.datalist.ContextHolder;

/**
 * <p>会话@(At)管理</p>
 */
public class MentionManager extends ContextHolder {

    /**
     * Once an id's count reaches 3, neither scheduleRetry nor flushPending picks it up again.
     */
    public static final int MAX_RETRY_COUNT = 3;

    public static final int MSG_RETRY = 1;

    /**
     * Delay of 5 seconds before the MSG_RETRY message is handled.
     */
    public static final long RETRY_DELAY_MS = 5000L;

    public ChattingActivity activity;

    public ContactCache contactManager;

    public GroupWrapper conversation;

    public List<String> memberUids;

    public Handler retryHandler;

    /**
     * Keyed by id. State 0 is queued, 1 has been handed to loadContacts, and 2 or 3 are set by
     * ChatRefreshCallback.
     */
    public Map<String, PendingSend> pendingSends = new HashMap();

    public MentionManager(Context context) {
        super(context);
        // For any other context, activity stays null. flushPending then does nothing, and the
        // mention-all check in parseAtTargets never matches.
        if (context instanceof ChattingActivity) {
            this.activity = (ChattingActivity) context;
        }
        this.contactManager = ContactCache.getInstance(context);
        this.retryHandler = new MessageHandler(this);
    }

    /**
     * Static accessors through which ChatRefreshCallback reaches the activity and the pending map.
     */
    public static ChattingActivity activityOf(MentionManager mentionManager) {
        return mentionManager.activity;
    }

    public static Map pendingOf(MentionManager mentionManager) {
        return mentionManager.pendingSends;
    }

    public void scheduleRetry(String id) {
        PendingSend pendingSend = this.pendingSends.get(id);
        if (pendingSend == null) {
            PendingSend newSend = new PendingSend();
            newSend.setId(id);
            newSend.setState(0);
            this.pendingSends.put(id, newSend);
            this.retryHandler.sendEmptyMessageDelayed(MSG_RETRY, RETRY_DELAY_MS);
        } else if (pendingSend.getState() == 3 && pendingSend.getCount() < MAX_RETRY_COUNT) {
            pendingSend.setState(0);
            this.retryHandler.sendEmptyMessageDelayed(MSG_RETRY, RETRY_DELAY_MS);
        }
    }

    public void setConversation(GroupWrapper groupWrapper) {
        this.conversation = groupWrapper;
        this.memberUids = new ArrayList(groupWrapper.getMembers());
        // The owner is appended so the owner can be mentioned too. findContact walks this list in
        // order, so an earlier uid wins when names are shared.
        this.memberUids.add(groupWrapper.getOwner());
    }

    public void flushPending() {
        if (this.activity != null) {
            HashSet<String> hashSet = new HashSet<>();
            for (PendingSend pendingSend : this.pendingSends.values()) {
                if (pendingSend.getState() == 0 && pendingSend.getCount() < MAX_RETRY_COUNT) {
                    hashSet.add(pendingSend.getId());
                    pendingSend.setState(1);
                }
            }
            if (!hashSet.isEmpty()) {
                this.activity.loadContacts(hashSet, new ChatRefreshCallback(this, hashSet));
            }
        }
    }

    public List<AtToInfo> parseAtTargets(String text) {
        SparseIntArray atPositions = AtParser.parseAtPositions(text);
        // With no @ found, the result is null rather than an empty list, so callers must check for
        // null.
        if (atPositions == null || atPositions.size() == 0) {
            return null;
        }
        ArrayList targets = new ArrayList();
        for (int i = 0; i < atPositions.size(); i++) {
            int start = atPositions.keyAt(i);
            // AtParser maps each @ start offset to an end offset. The name is the text in between
            // with whitespace, '+', ',' and '，' removed, so "Li Ming，" becomes "LiMing".
            String name = text.substring(start + 1, atPositions.get(start)).replaceAll("[\\s+,，]", "");
            if (this.activity != null && this.activity.canMentionAll() && ("所有人".equals(name) || "全体成员".equals(name) || "all".equals(name))) {
                targets.add(new AtToInfo("all", "所有人", "all"));
                // Mention-all ends the scan: targets keeps any names resolved before it plus the
                // single all entry.
                break;
            }
            ContactPersonInfo contact = findContact(name);
            if (contact != null) {
                targets.add(new AtToInfo(contact.getUid(), contact.getName(), contact.getPuid()));
            }
        }
        return targets;
    }

    public ContactPersonInfo findContact(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        List<ContactPersonInfo> matches = this.contactManager.findByName(name);
        if (matches == null || matches.isEmpty() || this.memberUids == null) {
            return null;
        }
        // The loop runs over members on the outside, so if several contacts share a name, the
        // first one whose uid appears earliest in memberUids is returned.
        for (String uid : this.memberUids) {
            for (ContactPersonInfo contactPersonInfo : matches) {
                if (uid.equals(contactPersonInfo.getUid())) {
                    return contactPersonInfo;
                }
            }
        }
        return null;
    }

    public void clearPending() {
        this.pendingSends.clear();
        this.retryHandler.removeMessages(MSG_RETRY);
    }

    class PendingSend {
        public String id;
        public int count;
        public int state;

        public PendingSend() {
        }

        public String getId() {
            return this.id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getState() {
            return this.state;
        }

        public void setState(int i) {
            this.state = i;
        }

        public int getCount() {
            return this.count;
        }

        public void setCount(int i) {
            this.count = i;
        }
    }
}

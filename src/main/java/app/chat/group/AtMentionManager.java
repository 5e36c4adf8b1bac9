/*
 * Resolves "@name" spans in message text into AtToInfo entries, matching names through the contact
 * cache but only among the loaded chat room members plus its owner. It also keeps a per-target
 * table of pending mention lookups. addPendingMention queues a target and schedules a delayed
 * MSG_RETRY on a handler built around this manager. flushPendingMentions takes every queued entry,
 * marks it requested and asks the chatting activity to load those contacts. loadMembers must run
 * before findContact or parseAtList can match anyone. Without a ChattingActivity context, flushing
 * does nothing and "all" mentions are never produced.
 */
package app.chat.group;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;

import app.common.util.AtParser;
import app.contacts.dao.ContactCache;
import app.datalist.ContextHolder;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.group.AtToInfo;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMChatRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AtMentionManager extends ContextHolder
{

    private static final int MSG_RETRY = 1;
    private static final int MAX_ATTEMPTS = 3;
    /**
     * The delay before a scheduled MSG_RETRY is delivered: 5000 ms, that is 5 seconds.
     */
    private static final long RETRY_DELAY_MS = 5000L;

    private EMChatRoom chatRoom;
    /**
     * Set only when the constructing context is a ChattingActivity, otherwise it stays null.
     */
    private ChattingActivity chatActivity;
    /**
     * Null until loadMembers runs; findContact returns null while it is null.
     */
    private List<String> memberIds;
    private ContactCache contactManager;

    private Handler retryHandler;

    /**
     * Keyed by the target string, so each target has at most one entry.
     */
    private Map<String, PendingMention> pendingMentions = new HashMap();



    public AtMentionManager(Context context)
    {
        super(context);
        if(context instanceof ChattingActivity)
        {
            this.chatActivity = (ChattingActivity)context;
        }
        this.contactManager = ContactCache.getInstance(context);
        // The handler is given this manager and is the one that receives MSG_RETRY.
        this.retryHandler = new PlaybackHandler2(this);
    }

    public static ChattingActivity getChatActivity(AtMentionManager manager)
    {
        return manager.chatActivity;
    }

    /**
     * Returns the live map, so changes made through it affect this manager's own state.
     */
    public static Map getPendingMentions(AtMentionManager manager)
    {
        return manager.pendingMentions;
    }

    /**
     * @title 记录待查询的@对象
     * @introduce 延迟后统一查询
     */
    public void addPendingMention(String target)
    {
        // A new target starts at status 0. An existing entry is re-queued only if its status is 3
        // and it has fewer than 3 retries. For example, status 3 with retries 2 resets to 0 and is
        // scheduled, but retries 3 or status 1 returns without scheduling.
        PendingMention mention = this.pendingMentions.get(target);
        if(mention == null)
        {
            PendingMention newMention = new PendingMention();
            newMention.setTarget(target);
            newMention.setStatus(0);
            this.pendingMentions.put(target, newMention);
        }
        else
        {
            if(mention.getStatus() != 3 || mention.getRetries() >= 3)
                return;
            mention.setStatus(0);
        }
        // Each queuing call posts another delayed message, so several additions within 5 seconds
        // yield several deliveries.
        this.retryHandler.sendEmptyMessageDelayed(MSG_RETRY, RETRY_DELAY_MS);
    }

    public void loadMembers(EMChatRoom room)
    {
        chatRoom = room;
        // Copies the member list so that appending the owner does not touch the room's own list;
        // the owner then counts as a member.
        memberIds = new ArrayList(chatRoom.getMemberList());
        memberIds.add(chatRoom.getOwner());
    }

    /**
     * @title 查询所有待处理的@对象
     * @introduce
     */
    public void flushPendingMentions()
    {
        if(this.chatActivity == null)
        {
            return;
        }
        Set<String> targets = new HashSet();
        for(PendingMention m : this.pendingMentions.values())
        {
            // Only queued entries under the retry limit are sent. Setting status 1 stops a second
            // flush from requesting them again before the result arrives.
            if(m.getStatus() == 0 && m.getRetries() < 3)
            {
                targets.add(m.getTarget());
                m.setStatus(1);
            }
        }
        if(!targets.isEmpty())
        {
            // The same target set is handed to the listener, so it can tell which entries this
            // request covered.
            this.chatActivity.loadContacts(targets, new ContactSelectionListener(this, targets));
        }
    }

    /**
     * @title 解析消息中的@列表
     * @introduce
     */
    public List<AtToInfo> parseAtList(String content)
    {
        // The parser maps each mention's start index to its end index. No mentions gives null
        // rather than an empty list, so callers must check for null.
        SparseIntArray ruleMap = AtParser.parse(content);
        if(ruleMap != null && ruleMap.size() != 0)
        {
            List<AtToInfo> atList = new ArrayList();
            for(int i = 0; i < ruleMap.size(); i++)
            {
                int startIdx = ruleMap.keyAt(i);
                int endIdx = ruleMap.get(startIdx);
                // Skips the character at the start index and strips whitespace, '+', and ASCII and
                // full-width commas. For example, a span holding "@张 三，" becomes "张三".
                String targetName = content.substring(startIdx + 1, endIdx).replaceAll("[\\s+,，]", "");
                // An "all" mention is honoured only when the activity allows it. The break then
                // ignores every later span, so the list ends with the single "all" entry.
                if(this.chatActivity != null && chatActivity.canMentionAll() && ("所有人".equals(targetName) || "全体成员".equals(targetName) || "all".equals(targetName)))
                {
                    atList.add(new AtToInfo("all", "所有人", "all"));
                    break;
                }
                // Names that match no room member are silently dropped.
                ContactPersonInfo contactInfo = this.findContact(targetName);
                if(contactInfo != null)
                {
                    atList.add(new AtToInfo(contactInfo.getUid(), contactInfo.getName(), contactInfo.getPuid()));
                }
            }

            return atList;
        }
        else
        {
            return null;
        }
    }

    /**
     * @title 按名字查找群成员中的联系人
     * @introduce
     */
    public ContactPersonInfo findContact(String name)
    {
        ContactPersonInfo contact = null;
        if(TextUtils.isEmpty(name))
        {
            return null;
        }
        // Several contacts can share a name; the one kept is decided by member order below.
        List<ContactPersonInfo> allMatches = this.contactManager.findByName(name);
        if(allMatches != null && !allMatches.isEmpty())
        {
            if(this.memberIds == null)
            {
                return null;
            }
            // Members form the outer loop, so the first matching contact in member-list order
            // wins, and the owner is checked last.
            for(String memberId : this.memberIds)
            {
                for(ContactPersonInfo ci : allMatches)
                {
                    if(memberId.equals(ci.getUid()))
                    {
                        return ci;
                    }
                }

            }

        }
        return contact;
    }

    public void clearPendingMentions()
    {
        pendingMentions.clear();
        // Removing queued MSG_RETRY messages keeps an already scheduled delivery from firing after
        // the table is emptied.
        retryHandler.removeMessages(MSG_RETRY);
    }

    /**
     * Status 0 means queued, 1 means requested, and 3 means eligible for re-queuing. Retries are
     * only compared against 3 here and are changed solely through setRetries.
     */
    class PendingMention
    {
        private String target;

        private int status;

        private int retries;

        public String getTarget()
        {
            return this.target;
        }

        public void setTarget(String target)
        {
            this.target = target;
        }

        public int getStatus()
        {
            return this.status;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        public int getRetries()
        {
            return this.retries;
        }

        public void setRetries(int retries)
        {
            this.retries = retries;
        }
    }
}

/*
 * Keeps an in-memory, id-keyed cache of group chat info that is filled lazily from the server.
 * loadGroupChats and getGroupChatInfo collect entries, and fetchEntries filters out those already
 * loaded, in flight or out of retries, then marks the rest as requesting. requestGroupChats starts
 * a FlowerFetchTask whose GroupChatLoadCallback stores the results and updates the retry counts. A
 * single shared instance is held in a static field.
 */
package app.chat.group;

import android.content.Context;

import app.common.task.FlowerFetchTask;
import app.api.urls.ApiUrls;
import app.datalist.ContextHolder;
import app.datalist.ExecutorFactory;

import com.elnoren.mobile.chat.bean.GroupChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.apache.http.message.BasicNameValuePair;

public class GroupChatCache extends ContextHolder {
    public static GroupChatCache instance;
    /**
     * Maps a group chat id to its entry; an entry is stored here as soon as its first fetch
     * starts.
     */
    public Map<String, GroupChatEntry> cache;
    public static Executor executor;
    public static final int MAX_RETRY = 3;

    public GroupChatCache(Context context) {
        super(context);
        this.cache = new HashMap();
    }

    public static Map getCache(GroupChatCache owner) {
        return owner.cache;
    }

    /**
     * Walks backwards so removing by index does not skip elements. Example: for [a, b], where a
     * already has info and b is new, a is dropped, b is marked requesting and cached, and only b
     * is requested. The literal 3 is the retry limit that MAX_RETRY names.
     */
    private void fetchEntries(List<GroupChatEntry> entries) {
        if (entries != null && !entries.isEmpty()) {
            // Read before any entry is inserted, so the first fetch into an empty cache asks for
            // all group chats instead of the listed ids.
            boolean cacheEmpty = this.cache.isEmpty();

            // drop entries that are already loaded, in flight or out of retries
            for(int index = entries.size() - 1; index >= 0; --index) {
                GroupChatEntry entry = entries.get(index);
                if (GroupChatEntry.getInfo(entry) != null || GroupChatEntry.isRequesting(entry) || GroupChatEntry.getRetryCount(entry) >= 3) {
                    entries.remove(index);
                } else {
                    GroupChatEntry.setRequesting(entry, true);
                    this.cache.put(GroupChatEntry.getGroupChatId(entry), entry);
                }
            }

            this.requestGroupChats(entries, cacheEmpty);
        }
    }

    private void fetchGroups(List<GroupChatEntry> entries) {
        this.requestGroupChats(entries, false);
    }

    /**
     * Created lazily on the first call and built from the application context, so the cache does
     * not keep the caller's context.
     */
    public static GroupChatCache getInstance(Context context) {
        if (instance == null) {
            instance = new GroupChatCache(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Reuses cached entries where they exist, so loaded ones are skipped and failed ones keep
     * their retry count.
     */
    public void loadGroupChats(List<String> groupChatIds) {
        if (groupChatIds != null && !groupChatIds.isEmpty()) {
            ArrayList entries = new ArrayList();
            Iterator iterator = groupChatIds.iterator();

            while(iterator.hasNext()) {
                String groupChatId = (String)iterator.next();
                GroupChatEntry entry = this.cache.get(groupChatId);
                if (entry == null) {
                    entry = new GroupChatEntry();
                    GroupChatEntry.setGroupChatId(entry, groupChatId);
                }

                entries.add(entry);
            }

            this.fetchEntries(entries);
        }
    }

    /**
     * When loadAll is true the request goes out even with an empty entry list and without
     * parameters.
     */
    private void requestGroupChats(List<GroupChatEntry> entries, boolean loadAll) {
        if (entries != null && !entries.isEmpty() || loadAll) {
            Object params;
            String url;
            if (loadAll) {
                url = ApiUrls.getAllGroupChatsUrl(this.context);
                params = null;
            } else {
                StringBuilder ids = new StringBuilder();

                // Example: entries a and b give the groupChatIds value "a,b,".
                for (Object entry : entries) {
                    ids.append(GroupChatEntry.getGroupChatId((GroupChatEntry) entry));
                    ids.append(",");
                }

                // The callback gets the same filtered entry list and matches returned infos
                // against it.
                url = ApiUrls.getGroupChatsUrl(this.context);
                params = new ArrayList();
                ((List) params).add(new BasicNameValuePair("groupChatIds", ids.toString()));
            }

            (new FlowerFetchTask(this.context, url, (List) params, GroupChatInfo.class, new GroupChatLoadCallback(this, entries))).executeOnExecutor(executor, new String[0]);
        }
    }

    /**
     * Returns cached info right away; otherwise it starts a fetch and returns null, and callers
     * learn of the result through the ChatRefreshEvent posted by the callback.
     */
    public GroupChatInfo getGroupChatInfo(String groupChatId) {
        GroupChatEntry entry = this.cache.get(groupChatId);
        if (entry == null) {
            entry = new GroupChatEntry();
            GroupChatEntry.setGroupChatId(entry, groupChatId);
        }

        if (GroupChatEntry.getInfo(entry) != null) {
            return GroupChatEntry.getInfo(entry);
        } else {
            ArrayList entries = new ArrayList();
            entries.add(entry);
            this.fetchEntries(entries);
            return null;
        }
    }

    static {
        executor = ExecutorFactory.createDefaultExecutor();
    }

    /**
     * Per-id fetch state: info stays null until loaded, requesting blocks duplicate fetches, and
     * retryCount counts failed attempts.
     */
    static class GroupChatEntry {
        public String groupChatId;
        public GroupChatInfo info;
        public boolean requesting;
        public int retryCount;

        public GroupChatEntry() {
        }

        public static String getGroupChatId(GroupChatEntry entry) {
            return entry.groupChatId;
        }

        public static GroupChatInfo getInfo(GroupChatEntry entry) {
            return entry.info;
        }

        public static boolean isRequesting(GroupChatEntry entry) {
            return entry.requesting;
        }

        public static int getRetryCount(GroupChatEntry entry) {
            return entry.retryCount;
        }

        /**
         * Post-increment, so it returns the count as it was before the call.
         */
        public static int incrementRetryCount(GroupChatEntry entry) {
            return entry.retryCount++;
        }

        public static String setGroupChatId(GroupChatEntry entry, String groupChatId) {
            entry.groupChatId = groupChatId;
            return groupChatId;
        }

        public static GroupChatInfo setInfo(GroupChatEntry entry, GroupChatInfo info) {
            entry.info = info;
            return info;
        }

        public static boolean setRequesting(GroupChatEntry entry, boolean requesting) {
            entry.requesting = requesting;
            return requesting;
        }
    }
}

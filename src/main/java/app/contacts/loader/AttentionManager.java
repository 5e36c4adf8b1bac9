/*
 * Keeps a process-wide cache of follow-state items and fills it by posting batches of puids or
 * uids to the current account's follow-status URL. Lookups by puid or uid answer from the cache
 * and, on a miss, queue the id, and a main-looper handler flushes that queue one second after the
 * latest addition. The query methods split callers' records into puid and uid lists for
 * fetchAttentionStates, which skips ids already cached and runs an AttentionTask on a shared
 * executor. The task parses the reply in the background, then appends it to the cache and hands
 * the whole cache to the callback; edits to cached items post an AttentionItemHolder on the
 * default EventBus.
 */
package app.contacts.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.api.urls.ApiUrls;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.contacts.holder.AttentionItemHolder;
import app.datalist.ContextHolder;
import app.datalist.ExecutorFactory;
import ui.popup.GsonHelper;

import com.elnoren.mobile.group.GroupMember;
import com.elnoren.mobile.group.bean.AttactionBase;
import com.elnoren.mobile.group.bean.AttactionItem;
import com.elnoren.mobile.group.bean.RewardListUserBean;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;

public class AttentionManager extends ContextHolder {

    /**
     * Once the cache holds more than this many items, appendToCache cuts it back before adding new
     * ones.
     */
    public static final int MAX_CACHE_SIZE = 2000;
    /**
     * Most ids examined per request, and most queued contacts kept per flush.
     */
    public static final int BATCH_LIMIT = 100;
    /**
     * What-code of the delayed flush message that PendingFlushHandler handles.
     */
    public static final int MSG_FLUSH = 1;

    /**
     * Created lazily by getInstance and kept in a static field from then on.
     */
    public static AttentionManager instance;
    /**
     * Static, so it is shared by every manager; appends never remove earlier items with the same
     * id, so an id can appear twice and lookups take the first match.
     */
    public static List<AttactionItem> cachedItems = new ArrayList<>();
    /**
     * Lookups that missed the cache, each with either a puid or a uid set; flushPending drains it.
     */
    public List<ContactPersonInfo> pendingContacts = new ArrayList<>();
    public Handler handler;
    /**
     * Callback of the latest fetchAttentionStates call; flushPending reuses it, so queued lookups
     * report to whichever caller queried last.
     */
    public TaskCallback callback;

    public static Executor executor = ExecutorFactory.createDefaultExecutor();

    public AttentionManager(Context context) {
        super(context);
        // Because the handler uses the main looper, flushes triggered by the queue run on the main
        // thread.
        handler = new PendingFlushHandler(this, Looper.getMainLooper());
    }

    public static AttentionManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, whatever context the first caller passes;
            // later calls ignore their argument.
            instance = new AttentionManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy; appendToCache may swap in a new list, so a reference held
     * by a caller can go stale.
     */
    public static List<AttactionItem> getCachedItems() {
        return cachedItems;
    }

    /**
     * 根据puid获取cache里的状态，不存在则添加到队列
     */
    public int getStateByPuid(String puid) {
        // Returns 0 both for an empty id and for a miss, so 0 also means not known yet; a miss
        // queues the puid, and its state arrives later through the callback.
        if (TextUtils.isEmpty(puid)) {
            return 0;
        }
        for (int i = 0; i < cachedItems.size(); i++) {
            AttactionItem item = cachedItems.get(i);
            if (TextUtils.equals(puid, item.getPuid())) {
                return item.getState();
            }
        }
        // 缓存中没有数据，添加到队列中
        addPending(puid, null);
        return 0;
    }

    /**
     * 根据uid获取cache里的状态，不存在则添加到队列
     */
    public int getStateByUid(String uid) {
        // Same as the puid lookup but matching on uid; an empty uid is neither looked up nor
        // queued.
        if (TextUtils.isEmpty(uid)) {
            return 0;
        }
        for (int i = 0; i < cachedItems.size(); i++) {
            AttactionItem item = cachedItems.get(i);
            if (TextUtils.equals(uid, item.getUid())) {
                return item.getState();
            }
        }
        // 缓存中没有数据，添加到队列中
        addPending(null, uid);
        return 0;
    }

    /**
     * Each queued entry carries exactly one id and leaves the other null, and isSamePerson relies
     * on that to choose which field to compare.
     */
    private void addPending(String puid, String uid) {
        // 构造查询用的联系人对象
        ContactPersonInfo queryInfo = new ContactPersonInfo();
        queryInfo.setPuid(puid);
        queryInfo.setUid(uid);

        // 检查是否已在队列中
        for (ContactPersonInfo pending : pendingContacts) {
            // Only the queue is checked here; ids already in the cache are dropped later by
            // fetchAttentionStates.
            if (isSamePerson(queryInfo, pending)) {
                return; // 已在队列中，不重复添加
            }
        }

        pendingContacts.add(queryInfo);

        // 延迟合并发送
        handler.removeMessages(MSG_FLUSH);
        // Removing the pending message first turns the flush into a debounce, since each new id
        // pushes it back to one second after the latest addition, so a burst of lookups becomes
        // one request.
        handler.sendEmptyMessageDelayed(MSG_FLUSH, 1000);
    }

    private boolean isSamePerson(ContactPersonInfo a, ContactPersonInfo b) {
        // Compares by puid when the query has one, otherwise by uid; for example, a uid-only query
        // against a queued puid-only entry compares its uid with null and is unequal.
        if (!TextUtils.isEmpty(a.getPuid())) {
            return a.getPuid().equals(b.getPuid());
        } else {
            return a.getUid().equals(b.getUid());
        }
    }

    /**
     * Recomputes each item's combined state from its flags; AttentionTask calls it in the
     * background before the items reach the cache.
     */
    private List<AttactionItem> applyAttentionState(List<AttactionItem> list) {
        if (list != null && !list.isEmpty()) {
            for (AttactionItem item : list) {
                item.updateUserAttactState();
            }
        }
        return list;
    }

    public void flushPending() {
        // Works on a copy and then clears the queue, so ids queued after this point wait for the
        // next flush.
        List<ContactPersonInfo> batch = new ArrayList<>(pendingContacts);
        if (batch.isEmpty()) return;

        pendingContacts.clear();
        // Keeps only the newest BATCH_LIMIT entries; for example, 150 queued entries keep indices
        // 50 to 149, and the first 50, already cleared from the queue, are not sent in this flush.
        if (batch.size() > BATCH_LIMIT) {
            batch = batch.subList(batch.size() - BATCH_LIMIT, batch.size());
        }

        // Passes the callback stored by the last fetch, which may be null.
        queryByContacts(batch, callback);
    }

    /**
     * 根据联系人查询关注状态
     */
    public void queryByContacts(List<ContactPersonInfo> contacts, TaskCallback callback) {
        // A null list is ignored and null entries are skipped; a record with a puid goes only to
        // the puid list, otherwise one with a uid goes to the uid list, and one with neither is
        // dropped.
        if (contacts == null) {
            return;
        }

        List<String> puids = new ArrayList<>();
        List<String> uids = new ArrayList<>();

        for (ContactPersonInfo c : contacts) {
            if (c == null) continue;

            if (!TextUtils.isEmpty(c.getPuid())) {
                puids.add(c.getPuid());
            } else if (!TextUtils.isEmpty(c.getUid())) {
                uids.add(c.getUid());
            }
        }

        fetchAttentionStates(puids, uids, callback);
    }

    /**
     * 根据小组成员查询关注状态
     */
    public void queryByGroupMembers(List<GroupMember> members, TaskCallback callback) {
        // Same puid-over-uid split as queryByContacts, applied to group members.
        if (members == null) {
            return;
        }

        List<String> puids = new ArrayList<>();
        List<String> uids = new ArrayList<>();

        for (GroupMember m : members) {
            if (!TextUtils.isEmpty(m.getPuid())) {
                puids.add(m.getPuid());
            } else if (!TextUtils.isEmpty(m.getUid())) {
                uids.add(m.getUid());
            }
        }

        fetchAttentionStates(puids, uids, callback);
    }

    public void queryByRewardUsers(List<RewardListUserBean> users, TaskCallback callback) {
        if (users == null) {
            return;
        }

        List<String> puids = new ArrayList<>();
        List<String> uids = new ArrayList<>();

        for (RewardListUserBean u : users) {
            if (!TextUtils.isEmpty(u.getPuid())) {
                puids.add(u.getPuid());
            } else if (!TextUtils.isEmpty(u.getUid() + "")) {
                uids.add(u.getUid() + "");
            }
        }

        fetchAttentionStates(puids, uids, callback);
    }

    public void fetchAttentionStates(List<String> puids, List<String> uids,
                                     TaskCallback callback) {
        // Stops only when both lists are null; empty lists carry on to the no-request check below.
        if (puids == null && uids == null) {
            return;
        }

        // Stored before any early return below, so later flushes report to this callback even if
        // this call sends nothing.
        this.callback = callback;

        // 复制缓存列表，已在缓存中的不再重复查询
        List<AttactionItem> tempList = new ArrayList<>(cachedItems);
        StringBuilder puidsBuilder = new StringBuilder();
        // Counts every id examined across both lists, cached or not, with puids first; for
        // example, 80 puids leave room for only 20 uids, and ids past the 100th are neither
        // checked nor sent.
        int limit = 0;

        // 先构建puids
        if (puids != null) {
            for (String puid : puids) {
                if (limit >= BATCH_LIMIT) {
                    break;
                }
                boolean inCacheList = false;
                for (int i = 0; i < tempList.size(); i++) {
                    AttactionItem item = tempList.get(i);
                    if (TextUtils.equals(puid, item.getPuid())) {
                        tempList.remove(i);
                        inCacheList = true;
                        break;
                    }
                }
                if (!inCacheList) {
                    // Ids are joined with a trailing comma, so a and b give "a,b,".
                    puidsBuilder.append(puid);
                    puidsBuilder.append(",");
                }
                limit++;
            }
        }

        // 再构建uids
        StringBuilder uidsBuilder = new StringBuilder();

        if (uids != null) {
            for (String uid : uids) {
                if (limit >= BATCH_LIMIT) {
                    break;
                }

                boolean inCacheList = false;
                for (int i = 0; i < tempList.size(); i++) {
                    AttactionItem item = tempList.get(i);
                    if (TextUtils.equals(uid, item.getUid())) {
                        tempList.remove(i);
                        inCacheList = true;
                        break;
                    }
                }
                if (!inCacheList) {
                    uidsBuilder.append(uid);
                    uidsBuilder.append(",");
                }
                limit++;
            }
        }

        // 如果所有信息都在同时在puids和uids缓存列表中，就不需要网络请求了
        if (puidsBuilder.length() == 0 && uidsBuilder.length() == 0) {
            return;
        }

        // Needs a signed-in current account, because its uid goes into the URL.
        String url = ApiUrls.followStatusUrl(AccountManager.getInstance().getCurrentAccount().getUid());
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        String puidsQuery = puidsBuilder.toString();
        String uidsQuery = uidsBuilder.toString();

        // A parameter is added only when it holds ids, so a request may carry puids, uids or both.
        if (puidsQuery.length() > 0) {
            BasicNameValuePair relPuid = new BasicNameValuePair("puids", puidsQuery);
            nameValuePairs.add(relPuid);
        }

        if (uidsQuery.length() > 0) {
            BasicNameValuePair relUid = new BasicNameValuePair("uids", uidsQuery);
            nameValuePairs.add(relUid);
        }

        AttentionTask attentionTask = new AttentionTask(nameValuePairs, callback);
        // Runs on the shared executor instead of the default serial one.
        attentionTask.executeOnExecutor(executor, url);
    }

    /**
     * 添加数据到缓存中
     */
    private synchronized void appendToCache(List<AttactionItem> list) {
        // A cache over the cap keeps its newest size minus 1500 onward, so always the last 1500
        // items; for example, 2100 items keep indices 600 to 2099.
        if (cachedItems.size() > MAX_CACHE_SIZE) {
            // subList returns a view backed by the old list, so it is copied into a new list.
            cachedItems = new ArrayList<>(cachedItems.subList(cachedItems.size() - MAX_CACHE_SIZE + 500, cachedItems.size()));
        }
        // New items are appended after trimming and without a limit, so one large reply can leave
        // the cache above MAX_CACHE_SIZE until the next append.
        cachedItems.addAll(list);
    }

    public void clearCache() {
        // Empties the shared list in place; the pending queue and the stored callback are left as
        // they are.
        cachedItems.clear();
    }

    /**
     * 更新缓存中对应数据的关注状态
     */
    public void updateFollowState(String uid, String puid, boolean isAttention) {
        // A given puid takes priority and the uid is then ignored; with neither id nothing
        // changes, and every matching cached item is updated and posts its own event.
        if (!TextUtils.isEmpty(puid)) {
            for (AttactionItem attactionItem : cachedItems) {
                if (TextUtils.equals(attactionItem.getPuid(), puid)) {
                    applyFollow(attactionItem, isAttention);
                }
            }
        } else if (!TextUtils.isEmpty(uid)) {
            for (AttactionItem attactionItem : cachedItems) {
                if (TextUtils.equals(attactionItem.getUid(), uid)) {
                    applyFollow(attactionItem, isAttention);
                }
            }
        }
    }

    private void applyFollow(AttactionItem item, boolean isAttention) {

        // The state is recomputed after the flag is set, so the posted item already carries the
        // new state.
        item.setFollowedByMe(isAttention);
        item.updateUserAttactState();

        // Posts the cached object itself, so subscribers receive the same instance the cache
        // holds.
        EventBus.getDefault().post(new AttentionItemHolder(item));
    }

    /**
     * Matches items the same way as updateFollowState and also sets the follower flag before
     * recomputing the state.
     */
    public void updateFollowAndFollower(String uid, String puid, boolean isAttention, boolean isFans) {
        if (!TextUtils.isEmpty(puid)) {
            for (AttactionItem attactionItem : cachedItems) {
                if (TextUtils.equals(attactionItem.getPuid(), puid)) {
                    applyFollowAndFollower(attactionItem, isAttention, isFans);
                }
            }
        } else if (!TextUtils.isEmpty(uid)) {
            for (AttactionItem attactionItem : cachedItems) {
                if (TextUtils.equals(attactionItem.getUid(), uid)) {
                    applyFollowAndFollower(attactionItem, isAttention, isFans);
                }
            }
        }
    }

    private void applyFollowAndFollower(AttactionItem item, boolean isAttention, boolean isFans) {
        item.setFollowedByMe(isAttention);
        item.setMyFollower(isFans);
        item.updateUserAttactState();

        EventBus.getDefault().post(new AttentionItemHolder(item));
    }

    public void release() {

    }

    /**
     * Posts the form in the background and merges a successful reply into the cache on the main
     * thread; as an inner class, it calls the manager's methods directly.
     */
    @NBSInstrumented
    private class AttentionTask extends AsyncTask<String, Void, AttactionBase> {

        public List<NameValuePair> params;
        public TaskCallback listener;

        public AttentionTask(List<NameValuePair> params, TaskCallback listener) {
            this.params = params;
            this.listener = listener;
        }

        @Override
        public AttactionBase doInBackground(String... urls) {

            // Default reply with result 0, an error message and an empty list, returned on every
            // failure path, so onPostExecute never receives null.
            AttactionBase attactionBase = new AttactionBase();
            attactionBase.setResult(0);
            attactionBase.setErrorMsg("访问网络出错！！");
            List<AttactionItem> temp = new ArrayList<>();
            attactionBase.setData(temp);
            try {
                // Exactly one URL is expected; any other count falls through to the default reply.
                if (urls.length == 1) {

                    String url = urls[0];
                    if (url.isEmpty()) {
                        attactionBase.setErrorMsg("url为空");
                        return attactionBase;
                    }

                    String jsonGroup = NetworkUtils2.postForm(url, params);
                    if (StringUtils3.isEmpty(jsonGroup)) {
                        attactionBase.setErrorMsg("服务端返回结果为空!!");
                        return attactionBase;
                    }

                    Gson gson = GsonHelper.getGson();
                    AttactionBase tempAttactionBase = !(gson instanceof Gson) ? gson.fromJson(jsonGroup, AttactionBase.class)
                            : NBSGsonInstrumentation.fromJson(gson, jsonGroup, AttactionBase.class);
                    if (tempAttactionBase != null) {

                        List<AttactionItem> resultList = tempAttactionBase.getData();
                        // An empty or missing list still returns the parsed reply with its own
                        // result code, with an empty list put in place of null.
                        if (resultList == null || resultList.isEmpty()) {
                            tempAttactionBase.setData(new ArrayList<AttactionItem>());
                            return tempAttactionBase;
                        }

                        resultList = applyAttentionState(resultList);

                        tempAttactionBase.setData(resultList);
                        return tempAttactionBase;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return attactionBase;
        }

        @Override
        public void onPostExecute(AttactionBase attactionBase) {
            super.onPostExecute(attactionBase);

            // Only result 1 updates the cache; any other result leaves both the cache and the
            // callback untouched.
            if (attactionBase.getResult() == 1) {
                List<AttactionItem> data = attactionBase.getData();
                appendToCache(data);
                if (listener != null) {
                    // Passes the whole cache, not just this reply's items, so callers look up
                    // their own ids in it.
                    listener.onPostExecute(getCachedItems());
                }
            }
        }
    }

}

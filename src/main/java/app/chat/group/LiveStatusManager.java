/*
 * Tracks the live streams that callers watch and keeps their status current by polling a server.
 * Each LiveEntry pairs a LiveId with its listener, last status, an idle or requesting state, and
 * request and push times. A Timer runs a PollTask every 3 seconds. pollDueLives picks due entries,
 * marks them requesting and hands their ids to a LoadListTask on the shared executor;
 * requestLiveStatus then posts the ids, stores the returned statuses and frees the entries.
 * watchLive and removeListener attach and detach callbacks, and dispatchStatus pushes the stored
 * statuses to them.
 */
package app.chat.group;

import android.content.Context;
import android.text.TextUtils;

import app.api.urls.ApiUrls;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.datalist.ExecutorFactory;
import app.live.ui.LiveStatusCallback;

import com.elnoren.mobile.live.LiveId;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.live.LiveStatus;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executor;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;
import ui.popup.GsonHelper;

public class LiveStatusManager {
    public static LiveStatusManager instance;

    /**
     * Created once with the application context; the constructor starts polling immediately.
     */
    public static LiveStatusManager getInstance(Context context) {
        if (instance == null) {
            instance = new LiveStatusManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Minimum gap between two status requests for one entry, in milliseconds.
     */
    public static final int STATUS_TIMEOUT_MS = 10 * 1000;

    public Context context;


    /**
     * One executor shared by every instance and by all load tasks started here.
     */
    public static Executor executor = ExecutorFactory.createDefaultExecutor();

    public List<LiveEntry> entries = new ArrayList<>();

    public LiveStatusManager(Context context) {
        this.context = context;
        startPolling(true);
    }

    public void onResume() {
    }

    public void onPause() {
    }


    public Timer timer;

    /**
     * Any running timer is cancelled first, so only one polling schedule exists. The first run
     * comes after 1 ms when force is true, otherwise after 2000 ms, and then every 3000 ms.
     */
    public void startPolling(boolean force) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        PollTask pollTask = new PollTask(this);
        timer.schedule(pollTask, force ? 1 : 2 * 1000, 3 * 1000);
    }

    /**
     * Runs on the Timer thread while watchLive and removeListener touch the same list from
     * callers' threads; access to the list is synchronized on this manager.
     */
    public synchronized void pollDueLives() {
        // Ids of the entries that get a request in this round.
        List<LiveId> actives = new ArrayList<>();
        LiveEntry entry;
        LiveStatus status;
        long now = System.currentTimeMillis();
        for (int i = 0; i < entries.size(); i++) {
            entry = entries.get(i);
            status = entry.getStatus();
            boolean active = false;
            // An entry is due when it has a listener, has no request in flight, has a status that
            // is null or not 4, and has gone more than 10 seconds since its last request. For
            // example, now 100000 and last request 85000 give a gap of 15000, which qualifies.
            if (entry.getListener() != null                                                  // 有监听器,
                    && entry.getState() == 0                                           // 已经没有在请求
                    && (status == null || status.getLivestatus() != 4)                       // 去除已经结束的
                    && now - entry.getLastRequestTime() > STATUS_TIMEOUT_MS                  // 已经超过10秒没有请求了
                    && entry.getListener() != null) {
                active = true;
                // State 1 keeps later rounds from asking again until requestLiveStatus resets it.
                entry.setState(1);
                actives.add(entry.getLiveId());
            }
            // Entries not picked this round are dropped once 90 seconds (3 * 30 * 1000 ms) pass
            // without a push. An entry never pushed has lastPushTime 0, so it is dropped in the
            // first round where it is not due. Stepping i back keeps the next element from being
            // skipped after the removal.
            if (!active && now - entry.getLastPushTime() > 3 * 30 * 1000) { // 长时间未致事件, 移除
                entries.remove(i);
                i--;
            }
        }
        // When nothing is due, no task is started.
        if (actives.isEmpty()) {
            return;
        }
        LoadListTask task = new LoadListTask(this, actives);
        task.executeOnExecutor(executor);
    }

    /**
     * Static route to the private request method for callers outside this class.
     */
    public static void refreshStatuses(LiveStatusManager manager, List<LiveId> requests) {
        manager.requestLiveStatus(requests);
    }

    private void requestLiveStatus(List<LiveId> requests) {
        String url = ApiUrls.liveStatusUrl();
        MultipartEntity entity = new MultipartEntity();
        // Taken before the network call, so lastRequestTime records when the request began.
        long now = System.currentTimeMillis();
        try {
            Gson converter = GsonHelper.getGson();
            // The ids are sent as one JSON array in a multipart part named "data".
            String string = converter.toJson(requests);
            StringBody body = new StringBody(string, Charset.forName("UTF-8"));
            entity.addPart("data", body);
            JSONObject jsonObject = new JSONObject(NetworkUtils2.post(url, entity));
            // Statuses are applied only when the reply's message is "success"; other replies, and
            // any exception, leave the stored statuses unchanged.
            if ("success".equals(jsonObject.optString("message"))) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                JSONObject json;
                LiveStatus status;
                converter = GsonHelper.getGson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    json = jsonArray.optJSONObject(i);
                    status = converter.fromJson(json.toString(), LiveStatus.class);
                    if (status != null) {
                        // A LiveId is rebuilt from the reply so findEntry can match it to the
                        // watched entry by the same rules used at registration.
                        LiveId liveId = new LiveId();
                        liveId.setStreamName(status.getStreamName());
                        liveId.setVdoid(status.getVdoid());
                        liveId.setLiveId(status.getLiveId());
                        LiveEntry entry = findEntry(liveId);
                        if (entry != null) {
                            entry.setStatus(status);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after success, failure or exception alike. Every requested entry that still exists
        // goes back to idle and waits another 10 seconds before its next request.
        for (LiveId liveId : requests) {
            LiveEntry entry = findEntry(liveId);
            if (entry != null) {
                entry.setState(0);
                entry.setLastRequestTime(now);
            }
        }
    }

    // 观察一个直播
    public synchronized void watchLive(LiveParams params, LiveStatusCallback callback) {
        // Null params, or params with neither stream name nor vdoid, are ignored.
        if (params == null) {
            return;
        }
        if (TextUtils.isEmpty(params.getStreamName())
                && TextUtils.isEmpty(params.getVdoid())) {
            return;
        }
        LiveId targetLiveId = new LiveId();
        targetLiveId.setStreamName(params.getStreamName());
        targetLiveId.setVdoid(params.getVdoid());
        targetLiveId.setLiveId(params.getLiveId());
        LiveEntry entry = findEntry(targetLiveId);
        // For a new stream the callback is first detached from the entry it listened to before.
        // The new entry gets no immediate push, but its request time is 0, so the next poll picks
        // it up.
        if (entry == null) {
            removeListener(callback);
            entry = new LiveEntry();
            entry.setLiveId(targetLiveId);
            entry.setListener(callback);

            entries.add(entry);
        } else {
            // Re-registering the same callback skips the detach; a different callback is first
            // taken off its previous entry.
            if (entry.getListener() != callback) {
                removeListener(callback);
            }
            entry.setListener(callback);
            // 推送状态给监听者
            if (entry.getStatus() != null && entry.getStatus().getLivestatus() != -1) {
                entry.setLastPushTime(System.currentTimeMillis());
                callback.onStatusChanged(entry.getStatus());
            }
        }
    }

    public synchronized LiveEntry findEntry(LiveId targetLiveId) {
        if (targetLiveId == null) {
            return null;
        }
        LiveEntry resultEntry = null;
        for (LiveEntry currEntry : entries) {
            LiveId currId = currEntry.getLiveId();
            // 有了liveId, 就只根据liveId来
            if (!TextUtils.isEmpty(targetLiveId.getLiveId())) {
                if (TextUtils.equals(targetLiveId.getLiveId(), currId.getLiveId())) {
                    resultEntry = currEntry;
                    break;
                }
            } else if (equalsOrBothEmpty(targetLiveId.getVdoid(), currId.getVdoid())
                    && equalsOrBothEmpty(targetLiveId.getStreamName(), currId.getStreamName())) {
                resultEntry = currEntry;
                break;
            }
        }
        return resultEntry;
    }

    /**
     * True when both are null or empty, or when they are equal.
     */
    private boolean equalsOrBothEmpty(String s1, String s2) {
        return (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) || (TextUtils.equals(s1, s2));
    }

    /**
     * Matches by identity and clears only the first entry holding the callback; the entry itself
     * stays until the 90-second rule removes it.
     */
    public synchronized void removeListener(LiveStatusCallback callback) {
        if (callback == null) {
            return;
        }
        for (int i = 0; i < entries.size(); i++) {
            LiveEntry entry = entries.get(i);
            if (callback == entry.getListener()) {
                entry.setListener(null);
                break;
            }
        }
    }

    /**
     * Starts a ChatLiveListTask for the url, with the given callback, on the shared executor.
     */
    public void loadLiveParams(String url, TaskCallback implementation) {
        ChatLiveListTask task = new ChatLiveListTask(this, url, implementation);
        task.executeOnExecutor(executor);
    }

    /**
     * Like loadLiveParams, but runs a NoFinishActiveTask, which also receives the given context.
     */
    public void loadLiveParamsFrom(Context context, String url, TaskCallback implementation) {
        NoFinishActiveTask task = new NoFinishActiveTask(this, context, url, implementation);
        task.executeOnExecutor(executor);
    }

    /**
     * Parses one LiveParams from JSON with the shared Gson.
     */
    public static LiveParams parseLiveParams(String jsonString) {
        Gson converter = GsonHelper.getGson();
        return converter.fromJson(jsonString, LiveParams.class);
    }

    /**
     * Drops all watched entries, so none of their listeners get further pushes.
     */
    public synchronized void clearEntries() {
        entries.clear();
    }

    /**
     * Does nothing while ImageLoader.isOffline reports the context offline. Otherwise each entry
     * with a listener receives its stored status, which may still be null. Its push time is
     * stamped, which protects it from the 90-second removal.
     */
    public synchronized void dispatchStatus() {
        if (ImageLoader.isOffline(context)) {
            return;
        }
        LiveStatusCallback callback;
        for (LiveEntry entry : entries) {
            callback = entry.getListener();
            if (callback != null) {
                entry.setLastPushTime(System.currentTimeMillis());
                callback.onStatusChanged(entry.getStatus());
            }
        }
    }

    public static class LiveEntry {
        public LiveId liveId;
        public LiveStatus status;
        public LiveStatusCallback listener;
        // 0 表示空闲
        // 1 表示正在请求
        public int state = 0;

        /**
         * Start time of the latest completed request, compared against STATUS_TIMEOUT_MS when
         * picking due entries.
         */
        public long lastRequestTime;

        public void setStatus(LiveStatus status) {
            this.status = status;
        }

        public LiveId getLiveId() {
            return liveId;
        }

        public LiveStatus getStatus() {
            return status;
        }

        public LiveStatusCallback getListener() {
            return listener;
        }

        public int getState() {
            return state;
        }

        public long getLastRequestTime() {
            return lastRequestTime;
        }

        /**
         * Time of the last status push to the listener; an entry that is not due is removed 90
         * seconds after it.
         */
        public long lastPushTime;

        public void setLiveId(LiveId liveId) {
            this.liveId = liveId;
        }

        public void setLastRequestTime(long now) {
            this.lastRequestTime = now;
        }

        public void setListener(LiveStatusCallback listener) {
            this.listener = listener;
        }

        public void setState(int state) {
            this.state = state;
        }

        public long getLastPushTime() {
            return lastPushTime;
        }

        public void setLastPushTime(long lastPushTime) {
            this.lastPushTime = lastPushTime;
        }
    }
}

/*
 * Keeps a process-wide cache of live-stream statuses keyed by LiveId and pushes updates to
 * registered LiveStatusManager2 listeners. Adding a listener or calling refreshNow leads to
 * refresh, which throttles non-forced calls to one per 20 seconds, gathers the ids of live
 * listeners and starts a background thread running SetFlushTask. fetchStatuses posts the ids as
 * JSON and maps the reply back to LiveIds. The static accessors let other classes reach the
 * private fetch, cache, notify and scheduling steps and the refreshing flag.
 */
package app.live.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import ui.popup.GsonHelper;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.api.urls.ApiUrls;

import com.google.gson.Gson;

import com.elnoren.mobile.live.LiveId;
import com.elnoren.mobile.live.LiveStatus;
import com.elnoren.mobile.live.LiveStatusResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

@NBSInstrumented
public class LiveStatusManager {

    /**
     * Non-forced refreshes within this many milliseconds of the last one are deferred, and the
     * deferred refresh is posted this far ahead.
     */
    public static final long REFRESH_INTERVAL_MS = 20000L;
    public static final int BATCH_SIZE = 50;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile LiveStatusManager instance;

    public final Map<LiveId, LiveStatus> statusCache;
    public final Set<LiveStatusManager2> listeners;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public long lastRefreshTime;
    /**
     * Set when a fetch begins and cleared only through setRefreshing or when no ids are found;
     * while set, refresh returns at once, even when forced.
     */
    public boolean refreshing;
    public Runnable refreshTask;

    public static LiveStatusManager getInstance() {
        if (instance == null) {
            synchronized (LiveStatusManager.class) {
                if (instance == null) {
                    instance = new LiveStatusManager();
                }
            }
        }
        return instance;
    }

    public LiveStatusManager() {
        statusCache = new HashMap<>();
        listeners = new HashSet<>();
        refreshTask = new ChatRefreshTask(this);
    }

    public static void refreshWith(LiveStatusManager manager, boolean force) {
        manager.refresh(force);
    }

    public static void dispatchStatuses(LiveStatusManager manager, Map statuses) {
        manager.notifyListeners(statuses);
    }

    public static Map fetchStatusesFor(LiveStatusManager manager, List liveIds) {
        return manager.fetchStatuses(liveIds);
    }

    /**
     * Returns the value it stored, so a caller can assign and test in one expression.
     */
    public static boolean setRefreshing(LiveStatusManager manager, boolean refreshing) {
        manager.refreshing = refreshing;
        return refreshing;
    }

    public static void storeStatuses(LiveStatusManager manager, Map statuses) {
        manager.cacheStatuses(statuses);
    }

    public static void scheduleRefreshFor(LiveStatusManager manager) {
        manager.scheduleNextRefresh();
    }

    public void addListener(LiveStatusManager2 listener) {
        listeners.add(listener);
        // Adding a listener asks for a refresh, which the 20-second throttle may turn into a
        // scheduled one.
        refresh(false);
    }

    public void removeListener(LiveStatusManager2 listener) {
        listeners.remove(listener);
    }

    public void refreshNow() {
        refresh(true);
    }

    /**
     * Returns null for an id not in the cache; the lookup depends on LiveId's equals and hashCode.
     */
    public LiveStatus getStatus(LiveId id) {
        if (statusCache.containsKey(id)) {
            return statusCache.get(id);
        }
        return null;
    }

    public LiveStatus findStatus(String streamName, String vdoId) {
        // Null arguments and null key fields are both compared as empty strings; a linear scan
        // returns the first entry whose stream name and video id both compare equal.
        final String sn = streamName != null ? streamName : "";
        final String vd = vdoId != null ? vdoId : "";
        for (Map.Entry<LiveId, LiveStatus> entry : statusCache.entrySet()) {
            final LiveId key = entry.getKey();
            if (key != null) {
                final String keySn = key.getStreamName() != null ? key.getStreamName() : "";
                final String keyVd = key.getVdoid() != null ? key.getVdoid() : "";

                if (StringUtils3.isEqual(sn, keySn)) {
                    if (StringUtils3.isEqual(vd, keyVd)) {
                        return entry.getValue();
                    }
                }
            }
        }
        return null;
    }

    public void putStatus(LiveId liveId, LiveStatus liveStatus) {
        // The cache is updated before listeners hear of the change, and they receive a map holding
        // just this entry.
        statusCache.put(liveId, liveStatus);
        Map<LiveId, LiveStatus> statuses = new HashMap<>();
        statuses.put(liveId, liveStatus);
        notifyListeners(statuses);
    }

    private void refresh(boolean force) {
        if (!force) {
            // With the last refresh at 100000 ms and a call at 110000, 10000 < 20000, so the call
            // only posts refreshTask for 20 seconds later. lastRefreshTime starts at 0, so the
            // first non-forced call fetches once the device has been up 20 seconds.
            if (SystemClock.elapsedRealtime() - lastRefreshTime < REFRESH_INTERVAL_MS) {
                scheduleNextRefresh();
                return;
            }
        }
        if (refreshing) {
            return;
        }

        // Time and flag are set before ids are collected, so a refresh that finds no ids still
        // counts for the throttle.
        lastRefreshTime = SystemClock.elapsedRealtime();
        refreshing = true;

        Set<LiveId> listenerLiveIds = collectLiveIds();
        // With no ids the flag is cleared, and no next refresh is scheduled here.
        if (listenerLiveIds.isEmpty()) {
            refreshing = false;
            return;
        }

        new Thread(new SetFlushTask(this, listenerLiveIds)).start();
    }

    private Map<LiveId, LiveStatus> fetchStatuses(List<LiveId> liveIds) {
        Map<LiveId, LiveStatus> statuses = new HashMap<>();
        try {
            String url = ApiUrls.liveStatusUrl();
            // Null ids are dropped before the list is sent as JSON in the UTF-8 multipart part
            // "data".
            List<LiveId> locals = new ArrayList<>();
            for (LiveId item : liveIds) {
                if (item != null) {
                    locals.add(item);
                }
            }
            MultipartEntity entity = new MultipartEntity();
            Gson gson = GsonHelper.getGson();
            String json = !(gson instanceof Gson) ? gson.toJson(locals) : NBSGsonInstrumentation.toJson(gson, locals);
            StringBody body = new StringBody(json, Charset.forName("UTF-8"));
            entity.addPart("data", body);
            String response = NetworkUtils2.post(url, entity);
            LiveStatusResult result = null;
            if (!StringUtils3.isEmpty(response)) {
                Gson gson0 = GsonHelper.getGson();
                result = !(gson0 instanceof Gson) ? gson0.fromJson(response, LiveStatusResult.class)
                        : NBSGsonInstrumentation.fromJson(gson0, response, LiveStatusResult.class);
            }
            // Only a reply whose message is "success" yields statuses; each non-null status is
            // keyed by a new LiveId built from its stream name and vdoid. Any exception is
            // printed, and the map built so far is returned, possibly empty.
            if (result != null && StringUtils3.isEqual(result.getMessage(), "success")) {
                List<LiveStatus> liveStatuses = result.getData();
                if (liveStatuses != null && !liveStatuses.isEmpty()) {
                    for (LiveStatus status : liveStatuses) {
                        if (status == null) continue;
                        LiveId id = new LiveId();
                        id.setStreamName(status.getStreamName());
                        id.setVdoid(status.getVdoid());
                        statuses.put(id, status);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statuses;
    }

    private Set<LiveId> collectLiveIds() {
        Set<LiveId> liveIds = new HashSet<>();
        Iterator<LiveStatusManager2> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            LiveStatusManager2 listener = iterator.next();
            // Listeners that are null or whose context ImageLoader reports destroyed are removed
            // during the scan; listeners reporting isStarted contribute no ids.
            if (listener == null || ImageLoader.isDestroyed(listener.getContext())) {
                iterator.remove();
                continue;
            }
            if (!listener.isStarted()) {
                liveIds.addAll(listener.getLiveIds());
            }
        }
        return liveIds;
    }

    private void cacheStatuses(Map<LiveId, LiveStatus> statuses) {
        statusCache.putAll(statuses);
    }

    /**
     * Prunes dead listeners the same way as collectLiveIds, then posts the map to each remaining
     * one.
     */
    private void notifyListeners(Map<LiveId, LiveStatus> statuses) {
        Iterator<LiveStatusManager2> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            LiveStatusManager2 listener = iterator.next();
            if (listener == null || ImageLoader.isDestroyed(listener.getContext())) {
                iterator.remove();
                continue;
            }
            listener.postStatuses(statuses);
        }
    }

    private void scheduleNextRefresh() {
        // Removing first keeps at most one refreshTask pending on the main handler.
        mainHandler.removeCallbacks(refreshTask);
        mainHandler.postDelayed(refreshTask, REFRESH_INTERVAL_MS);
    }
}

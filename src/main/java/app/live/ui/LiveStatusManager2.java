/*
 * Tracks live-stream ids for a screen and relays their statuses to a LiveStatusListener,
 * delegating storage and refresh to the shared LiveStatusManager singleton. Ids come from chat
 * attachments of course type 4 that have a stream name, or are added directly; adding ids triggers
 * an immediate refresh. Status updates are copied and posted to the handler as a
 * LiveStatusUpdateRunnable. One-off fetches run on a new thread guarded by the requesting flag.
 * release() detaches from the singleton and clears the listener and both collections.
 */
package app.live.ui;

import android.content.Context;
import android.os.Handler;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.live.LiveId;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.live.LiveStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveStatusManager2 {
    // Status reported when the live status could not be fetched
    public static final int DEFAULT_STATUS = 3856;

    public boolean started;
    /**
     * Set before a fetch thread starts and cleared by LiveStatusFetchTask when it finishes; while
     * it is true, further fetch requests are dropped.
     */
    public boolean requesting;
    public Context context;
    /**
     * Created with the constructing thread's Looper, so that thread must have one; all posted work
     * runs there.
     */
    public Handler handler = new Handler();
    public LiveStatusListener listener;
    /**
     * A HashSet, so repeated ids collapse only as far as LiveId's equals and hashCode allow.
     */
    public Set<LiveId> liveIds = new HashSet<>();
    public Map<LiveId, LiveStatus> statusCache = new HashMap<>();

    public LiveStatusManager2(Context context, LiveStatusListener listener) {
        this.context = context;
        this.listener = listener;
        // Only managers created with a listener register with the singleton at construction.
        if (this.listener != null) {
            LiveStatusManager.getInstance().addListener(this);
        }
    }

    public static Context getContext(LiveStatusManager2 manager) {
        return manager.context;
    }

    public static Set getLiveIds(LiveStatusManager2 manager) {
        return manager.liveIds;
    }

    public static Map getStatusCache(LiveStatusManager2 manager) {
        return manager.statusCache;
    }

    public static LiveStatusListener getListener(LiveStatusManager2 manager) {
        return manager.listener;
    }

    public static Handler getHandler(LiveStatusManager2 manager) {
        return manager.handler;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setRequesting(LiveStatusManager2 manager, boolean requesting) {
        manager.requesting = requesting;
        return requesting;
    }

    /**
     * Marks the manager started and unregisters it from the singleton; stopTracking does the
     * reverse of both steps.
     */
    public void start3() {
        started = true;
        LiveStatusManager.getInstance().removeListener(this);
    }

    public Context getContext() {
        return context;
    }

    public void collectLiveIds(List<Attachment> attachments) {
        if (attachments == null || attachments.isEmpty()) {
            return;
        }
        // Filtering runs over a copy of the list, not over the caller's list.
        List<Attachment> data = new ArrayList<>();
        data.addAll(attachments);
        List<LiveId> liveIds = new ArrayList<>();
        for(Attachment attachment : data) {
            AttChatCourse course = attachment.getAtt_chat_course();
            // Only course type 4 with non-null LiveParams and a non-empty stream name becomes a
            // LiveId; vdoid is copied as is, even when null or empty.
            if (course != null && course.getType() == 4) {
                LiveParams live = course.getLiveParams();
                if (live != null && !StringUtils3.isEmpty(live.getStreamName())) {
                    LiveId id = new LiveId();
                    id.setStreamName(live.getStreamName());
                    id.setVdoid(live.getVdoid());
                    liveIds.add(id);
                }
            }
        }
        // When nothing qualifies, the empty list makes trackLiveIds return without a refresh.
        trackLiveIds(liveIds);
    }

    public void trackLiveIds(List<LiveId> liveIds) {
        if (liveIds == null || liveIds.isEmpty()) {
            return;
        }
        this.liveIds.addAll(liveIds);
        // Every non-empty call triggers a refresh, even when all the ids were already tracked.
        LiveStatusManager.getInstance().refreshNow();
    }

    /**
     * Reads go to the singleton, not to statusCache.
     */
    public LiveStatus getLiveStatus(LiveId id) {
        return LiveStatusManager.getInstance().getStatus(id);
    }

    public LiveStatus getLiveStatus(String stream, String vdoid) {
        return LiveStatusManager.getInstance().findStatus(stream, vdoid);
    }

    /**
     * Records the id locally as well as storing the status in the singleton.
     */
    public void putStatus(LiveId id, LiveStatus status) {
        this.liveIds.add(id);
        LiveStatusManager.getInstance().putStatus(id, status);
    }

    /**
     * Statuses are posted only when a listener exists and the network is reported available; the
     * map is copied first.
     */
    public void postStatuses(Map<LiveId, LiveStatus> statuses) {
        // Both conditions are checked on each call; an update arriving while offline is dropped,
        // not queued.
        if (listener != null && ImageLoader.isNetworkAvailable(context)) {
            Map<LiveId, LiveStatus> hashStatuses = new HashMap<>();
            hashStatuses.putAll(statuses);
            handler.post(new LiveStatusUpdateRunnable(this, hashStatuses));
        }
    }

    public void fetchLiveStatus(String streamName, String vdoid, StatusCallback callback) {
        // A fetch already in flight makes this call return without ever invoking the given
        // callback.
        if (this.requesting) {
            return;
        }
        this.requesting = true;
        // Each accepted fetch gets its own thread; the task posts its result back through handler.
        new Thread(new LiveStatusFetchTask(this, streamName, vdoid, callback)).start();
    }

    public void stopTracking() {
        started = false;
        LiveStatusManager.getInstance().addListener(this);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * With the listener nulled, postStatuses does nothing from here on.
     */
    public void release() {
        started = false;
        LiveStatusManager.getInstance().removeListener(this);
        listener = null;
        liveIds.clear();
        statusCache.clear();
    }

    public Set<LiveId> getLiveIds() {
        return liveIds;
    }

    public interface LiveStatusListener {
        void onUpdate();
    }
}

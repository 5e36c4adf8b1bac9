/*
 * A bounded cache keyed by attachment id that holds the latest live status of each live
 * attachment. subscribeLiveStatus registers a callback with the live manager. On each status
 * change, that callback stores its entry here and notifies the listener. An entry therefore
 * appears only after its first status arrives. clear unsubscribes every cached callback before
 * emptying the cache.
 */
package app.editor;

import android.content.Context;

import app.live.ui.LiveStatusCallback;
import app.manager.AttachmentManager;
import app.search.BoundedCache;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.live.LiveStatus;

import java.util.Collection;
import java.util.List;

/**
 * 缓存直播的状态，状态变化后通知监听者刷新编辑器中的直播状态
 */
public class LiveStatusCache extends BoundedCache<String, LiveStatusCache.LiveStatusEntry> {

    public LiveStatusListener listener;

    public Context context;

    public LiveStatusCache(Context context) {
        // 1000 and 800 are passed to BoundedCache as max and retain. Only this constructor sets
        // context; the two-argument one leaves it null.
        this(1000, 800);
        this.context = context;
    }

    public static LiveStatusListener getListener(LiveStatusCache cache) {
        return cache.listener;
    }

    public void setListener(LiveStatusListener listener) {
        this.listener = listener;
    }

    public LiveStatusCache(int max, int retain) {
        super(max, retain);
    }

    public void subscribeLiveStatus(Attachment attachment) {
        // Attachments without a course or live parameters are skipped silently.
        if (null == attachment || attachment.getAtt_chat_course() == null) return;
        LiveParams liveParams = attachment.getAtt_chat_course().getLiveParams();
        if (null == liveParams) return;
        String attachId = attachment.getCid();
        // The new entry is not stored here; the callback holds it and puts it into the cache on
        // the first status change.
        AttachmentManager.getLiveManager().subscribeLive(liveParams, new LiveStatusEntry(attachId).callback);
    }

    public void subscribeAll(List<Attachment> attachments) {
        if (null == attachments || attachments.isEmpty()) return;
        for (Attachment attachment : attachments) {
            subscribeLiveStatus(attachment);
        }
    }

    public LiveStatus getLiveStatus(String attachId) {
        // Returns null both for an unknown id and for one whose status has not arrived yet.
        LiveStatusEntry entry = get(attachId);
        if (null != entry) return entry.status;
        return null;
    }

    @Override
    public void clear() {
        // Only callbacks whose entries reached the cache are unsubscribed here; subscriptions that
        // never reported a status have no entry.
        Collection<LiveStatusEntry> values = values();
        for (LiveStatusEntry value : values) {
            AttachmentManager.getLiveManager().unsubscribeLive(value.callback);
        }
        super.clear();
    }

    public interface LiveStatusListener {
        void onLiveStatusChanged(String attachId, LiveStatus status);
    }

    protected class LiveStatusEntry {

        public LiveStatus status;

        public LiveStatusCallback callback;

        public LiveStatusEntry(String attachId) {
            callback = new LiveStatusEntryCallback(this, LiveStatusCache.this, attachId);
        }
    }

}

/*
 * Checks the live-status subscription cycle of LiveStatusCache against a recording LiveManager
 * registered with AttachmentManager. Subscribing an attachment whose course carries live
 * parameters hands one callback to the manager. A status pushed through that callback is stored
 * under the attachment's cid, as the very same object, and reported to the cache's listener.
 * clear() then unsubscribes that same callback.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.live.LiveStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.live.ui.LiveStatusCallback;
import app.manager.AttachmentManager;

@RunWith(RobolectricTestRunner.class)
public class LiveStatusCacheTest {

    @Test
    public void liveStatusOfSubscribedAttachmentIsKeptAndReported() throws Exception {
        final List<LiveStatusCallback> subscribed = new ArrayList<>();
        final List<LiveStatusCallback> unsubscribed = new ArrayList<>();
        // The fake manager only records callbacks, so the test plays the live side itself. It is
        // registered before the cache subscribes.
        AttachmentManager.register(new AttachmentManager.LiveManager() {
            @Override
            public void subscribeLive(LiveParams params, LiveStatusCallback callback) {
                subscribed.add(callback);
            }

            @Override
            public void unsubscribeLive(LiveStatusCallback callback) {
                unsubscribed.add(callback);
            }

            @Override
            public boolean isLiving() {
                // This always returns false; nothing in the test depends on the answer.
                return false;
            }
        });
        LiveStatusCache cache = new LiveStatusCache(RuntimeEnvironment.application);
        final List<String> heard = new ArrayList<>();
        cache.setListener((attachId, status) -> heard.add(attachId));

        AttChatCourse course = new AttChatCourse();
        // The course receives its LiveParams through the private liveParams field, set by
        // reflection.
        Field params = AttChatCourse.class.getDeclaredField("liveParams");
        params.setAccessible(true);
        params.set(course, new LiveParams());
        Attachment attachment = new Attachment();
        attachment.setCid("cid-1");
        attachment.setAtt_chat_course(course);

        cache.subscribeLiveStatus(attachment);
        // One attachment yields exactly one subscription.
        assertEquals(1, subscribed.size());

        LiveStatus status = new LiveStatus();
        // Calling the captured callback stands in for the manager reporting a status change.
        subscribed.get(0).onStatusChanged(status);
        // assertSame shows that the cache keeps the delivered object itself under "cid-1".
        assertSame(status, cache.getLiveStatus("cid-1"));
        assertEquals(1, heard.size());
        assertEquals("cid-1", heard.get(0));

        cache.clear();
        assertEquals(1, unsubscribed.size());
        // The callback handed back on clear must be the very one given at subscription, so the
        // manager can match it.
        assertSame(subscribed.get(0), unsubscribed.get(0));
    }
}

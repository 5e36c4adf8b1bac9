/*
 * Loads a meeting attendee's flower count in two steps. loadFlowerCount starts FlowerMessageTask
 * on a new thread, with a FlowerHandler bound to the main looper. The handler parses the task's
 * reply for a uid and calls requestCount. requestCount asks the flower manager for that user's
 * list, with a FlowerCountCallback built from the same presenter, listener and id. deliverCount
 * resets retryCount and hands the count to the caller's listener.
 */
package app.meeting.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.flower.detail.FlowerManager;
import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.rongkecloud.multiVoice.RKCloudMeetingUserBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a meeting attendee's flower count: FlowerMessageTask looks the attendee's user up in the
 * background, then the count is requested for that user's id and handed to the update callback.
 */
public class FlowerPresenter {

    public final Context context;
    /**
     * Shared by every load through this presenter. It is set back to 0 whenever a count is
     * delivered.
     */
    public int retryCount;

    public FlowerPresenter(Context context) {
        this.context = context;
    }

    public void loadFlowerCount(RKCloudMeetingUserBean user, FlowerUpdateCallback listener) {
        // A new handler is built for each call, so each load reports to its own listener even when
        // several loads overlap.
        new Thread(new FlowerMessageTask(this, user, new FlowerHandler(this, listener))).start();
    }

    public static void requestCount(FlowerPresenter owner, FlowerUpdateCallback listener, String userId) {
        // The same user id is passed as both of the first two arguments, with an empty string as
        // the third.
        FlowerManager.getInstance().loadUserFlowerList(owner.context, userId, userId, "",
                new FlowerCountCallback(owner, listener, userId));
    }

    public static void deliverCount(FlowerPresenter owner, FlowerUpdateCallback listener, UserFlowerData count) {
        owner.retryCount = 0;
        // Called with the presenter passed in, not this, because the method is static and serves
        // any presenter.
        listener.onFlowerCount(count);
    }

    public interface FlowerUpdateCallback {
        void onFlowerCount(UserFlowerData count);
    }

    /**
     * Takes the user response of FlowerMessageTask (what = 0, obj the raw JSON) on the main thread
     * and requests the count for the uid it holds, read from "msg" when the response wraps it.
     */
    public static class FlowerHandler extends Handler {
        public final FlowerPresenter owner;
        public final FlowerUpdateCallback listener;

        public FlowerHandler(FlowerPresenter owner, FlowerUpdateCallback listener) {
            // Bound to the main looper, so handleMessage runs on the main thread whatever thread
            // the task posts from. requestCount is therefore started from the main thread.
            super(Looper.getMainLooper());
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message code other than 0 is dropped without telling the listener.
            if (msg.what != 0) {
                return;
            }
            try {
                JSONObject json = new JSONObject((String) msg.obj);
                // Example: {'msg':{'uid':'42'}} reads 42 from the msg object. {'uid':'42'} with no
                // msg object reads it from the top level.
                JSONObject user = json.optJSONObject("msg");
                String uid = (user != null ? user : json).optString("uid");
                // optString gives an empty string when uid is missing. A reply without a uid stops
                // here, and the listener is never called.
                if (!StringUtils3.isEmpty(uid)) {
                    requestCount(owner, listener, uid);
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the listener gets no call.
                e.printStackTrace();
            }
        }
    }
}

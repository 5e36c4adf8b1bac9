/*
 * Sends look-status and notice updates by filling URL templates and running each request on a new
 * thread of its own.
 */
package app.course.attach;

import android.content.Context;
import android.os.Handler;

import app.common.config.ApiUrls;

public class RemoteRequester {
    public Context context;
    public Handler handler;
    /**
     * A Handler built this way binds to the looper of the constructing thread, so this object must
     * be created on a thread that has one. Only the application context is kept, so an activity
     * passed in is not retained.
     */
    public RemoteRequester(Context context) {
        handler = new Handler();
        this.context = context.getApplicationContext();
    }

    public static Context getContext(RemoteRequester requester) {
        return requester.context;
    }

    public static Handler getHandler(RemoteRequester requester) {
        return requester.handler;
    }

    public void requestWithParams(String key, String value) {
        // format fills the template's two placeholders with key first and then value.
        String url = String.format(ApiUrls.updateIsLookUrl(), key, value);
        new Thread(new LookStatusCheckTask(this, url)).start();
    }

    public void requestWithCode(String key, int value) {
        String url = String.format(ApiUrls.updateNoticeUrl(), key, value);
        new Thread(new LookStatusPollTask(this, url)).start();
    }
}

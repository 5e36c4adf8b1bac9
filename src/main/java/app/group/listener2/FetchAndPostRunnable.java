/*
 * Runnable that fetches a user lookup response and posts the raw string to the ViewTopicBody's UI
 * handler as message 0.
 */
package app.group.listener2;

import android.os.Message;

import app.api.urls.ApiUrls;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.elnoren.mobile.group.ui.ViewTopicBody;

public class FetchAndPostRunnable implements Runnable {

    public final ViewTopicBody owner;
    public final String url;
    public final String param;

    public FetchAndPostRunnable(ViewTopicBody owner, String url, String param) {
        this.owner = owner;
        this.url = url;
        this.param = param;
    }

    @Override
    public void run() {
        String res = NetworkUtils2.requestString(ApiUrls.getUserByMyPuidUrl(this.url, this.param, null));
        // Blank responses are dropped, so the handler only receives non-blank text in obj.
        if (StringUtils3.isBlank(res)) {
            return;
        }
        // Message.obtain takes a message from the pool; what = 0 is the code the handler must
        // match on.
        Message message = Message.obtain();
        message.what = 0;
        message.obj = res;
        ViewTopicBody.getUiHandler(owner).sendMessage(message);
    }
}

/*
 * Runnable that fetches a meeting attendee's user data over HTTP on whatever thread runs it. When
 * the body is non-empty, it posts the data to the presenter's FlowerHandler as a Message with what
 * 0 and the response string in obj.
 */
package app.meeting.ui;

import android.os.Message;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.rongkecloud.multiVoice.RKCloudMeetingUserBean;

/**
 * 在后台请求用户数据。
 * <p>
 * 通过HTTP请求获取返回内容，非空时通过Handler
 * 将结果发送到主线程的回调中。
 */
public class FlowerMessageTask implements Runnable {

    public final FlowerPresenter owner;
    public final RKCloudMeetingUserBean user;
    public final FlowerPresenter.FlowerHandler handler;

    public FlowerMessageTask(FlowerPresenter owner,
                              RKCloudMeetingUserBean user,
                              FlowerPresenter.FlowerHandler handler) {
        this.owner = owner;
        this.user = user;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The attendee account fills both the second and third arguments of buildUserUrl.
        String url = ApiUrls.buildUserUrl(null, user.getAttendeeAccount(), user.getAttendeeAccount());
        String response = NetworkUtils2.httpGet(url);

        // An empty response ends the task quietly, so the handler receives nothing, neither data
        // nor an error.
        if (StringUtils3.isEmpty(response)) {
            return;
        }

        // Message.obtain takes a Message from Android's shared pool instead of allocating a new
        // one.
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = response;
        handler.sendMessage(msg);
    }
}

/*
 * Runnable that sends a notice to the server. It builds the payload from the activity and the
 * given content with CreateNoticeActivity2.buildContent, then posts it as the form fields puid and
 * data to ApiUrls.sendNoticeUrl().
 */
package app.notice.ui;

import app.api.urls.ApiUrls;

import app.common.util.NetworkUtils2;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NoticeUploadTask implements Runnable {
    public final CreateNoticeActivity2 activity;
    public final String content;

    public NoticeUploadTask(CreateNoticeActivity2 activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        String relay = CreateNoticeActivity2.buildContent(this.activity, this.content);
        // A null payload is replaced by an empty string, so the data field is still present in the
        // form.
        if (relay == null) {
            relay = "";
        }
        List<NameValuePair> nvps = new ArrayList();
        nvps.add(new BasicNameValuePair("puid", AccountManager.getInstance().getCurrentAccount().getPuid()));
        nvps.add(new BasicNameValuePair("data", relay));
        // The value returned by postForm is not kept, so run reports no outcome to the activity.
        NetworkUtils2.postForm(ApiUrls.sendNoticeUrl(), nvps);
    }
}

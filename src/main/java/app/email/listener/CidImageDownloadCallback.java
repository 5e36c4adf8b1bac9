/*
 * Receives the result of reloading an email after its inline images were fetched. On success the
 * activity's current email is replaced and its content rendered again; on failure only an error is
 * logged.
 */
package app.email.listener;

import app.email.common.AppLogger;
import app.email.service.EmailLoader;
import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.bean.Email;

/**
 * 下载CID图片回调
 */
public class CidImageDownloadCallback implements EmailLoader.EmailLoadCallback {

    public final EmailDetailActivity activity;

    public CidImageDownloadCallback(EmailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmailLoaded(Email data) {
        EmailDetailActivity.setEmail(activity, data);
        EmailDetailActivity.reloadContent(activity, data);
    }

    @Override
    public void onLoadFailed() {
        AppLogger.error("EmailDetailActivity", "download cid img failed.");
    }
}

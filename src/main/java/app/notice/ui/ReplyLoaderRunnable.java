/*
 * Second step of sending a reply, using the multipart body built by UploadNoticeRunnable. It
 * builds the add-reply URL from the notice id, the notice's id code, the current account's uid and
 * puid, and some optional fields. It then starts loader 4 with that URL and a callback that
 * carries the body.
 */
package app.notice.ui;

import android.os.Bundle;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;

import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上传回复通知的 Runnable
 *
 */
public class ReplyLoaderRunnable implements Runnable {

    public final UploadNoticeRunnable host;
    public final MultipartEntity entity;

    public ReplyLoaderRunnable(UploadNoticeRunnable host, MultipartEntity entity) {
        this.host = host;
        this.entity = entity;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("noticeId", String.valueOf(host.host.getNoticeInfo().getId())));
        params.add(new BasicNameValuePair("sid", host.host.getNoticeInfo().getIdCode()));
        params.add(new BasicNameValuePair("uid", String.valueOf(AccountManager.getInstance().getCurrentAccount().getUid())));
        // maxW is sent only for a positive image width, flagInfo only when it is not empty, and
        // replyId only when a parent reply is set. Otherwise the URL has none of these keys.
        if (host.host.getImageWidth() > 0) {
            params.add(new BasicNameValuePair("maxW", host.host.getImageWidth() + ""));
        }
        if (!StringUtils3.isEmpty(host.host.getFlagInfo())) {
            params.add(new BasicNameValuePair("flagInfo", host.host.getFlagInfo()));
        }
        if (host.host.getParentReply() != null) {
            params.add(new BasicNameValuePair("replyId", String.valueOf(host.host.getParentReply().getId())));
        }
        params.add(new BasicNameValuePair("puid", AccountManager.getInstance().getCurrentAccount().getPuid()));
        String url = ApiUrls.addReplyUrl(params);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // If loader 4 already exists, initLoader reuses it and ignores this bundle, so the new URL
        // is not loaded.
        host.host.getLoaderManager().initLoader(4, bundle, host.host.new NewReplyLoaderCallbacks(entity));
    }
}

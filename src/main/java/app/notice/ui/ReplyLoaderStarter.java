/*
 * Runnable that starts the reply update upload. It builds the update URL from the edited reply's
 * id, the current account's uid and puid and the presenter's image width, then starts loader 4
 * with that URL and the multipart entity.
 */
package app.notice.ui;

import android.os.Bundle;

import app.api.urls.ApiUrls;

import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.message.BasicNameValuePair;

public class ReplyLoaderStarter implements Runnable {
    public final ReplySubmitTask owner;
    // 需要上传的多媒体内容。
    public final MultipartEntity entity;

    public ReplyLoaderStarter(ReplySubmitTask owner, MultipartEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }
    @Override
    public void run() {
        List params = new ArrayList<>();
        params.add(new BasicNameValuePair("replyId", ReplyEditor.getEditReply(owner.presenter).getId() + ""));
        params.add(new BasicNameValuePair("uid", String.valueOf(AccountManager.getInstance().getCurrentAccount().getUid())));
        params.add(new BasicNameValuePair("maxW", ReplyEditor.getImageWidth(owner.presenter) + ""));
        params.add(new BasicNameValuePair("puid", AccountManager.getInstance().getCurrentAccount().getPuid()));
        String url = ApiUrls.buildReplyUpdateUrl(params);
        // initLoader reuses a live loader with id 4 and ignores new args, so this URL takes effect
        // only when no such loader exists.
        Bundle args = new Bundle();
        args.putString("url", url);
        // 上传多媒体内容。
        ReplyEditor.getLoaderManagerOf(owner.presenter).initLoader(4, args, owner.presenter.new UploadLoaderCallbacks(entity));
    }
}

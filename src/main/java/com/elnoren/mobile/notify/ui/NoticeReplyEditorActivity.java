package com.elnoren.mobile.notify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import app.account.verify.CertifyHelper;
import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;
import app.notice.ui.ReplyEditorCallbackListener;

/**
 * 回复通知：extras "notice"（回复的通知）和 "parentReply"（回复的回复）；发送前先过实名认证，
 * 成功后带着服务器返回的 "reply" 返回。
 */
public class NoticeReplyEditorActivity extends FragmentActivity implements View.OnClickListener {
    public static final int LOADER_SEND_REPLY = 4;

    public NoticeInfo notice;
    public TopicReply parentReply;
    public EditText replyEdit;
    public View sendButton;
    public View loadingView;
    public boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_reply_editor);
        notice = getIntent().getParcelableExtra("notice");
        parentReply = getIntent().getParcelableExtra("parentReply");
        replyEdit = (EditText) findViewById(R.id.etNoticeReply);
        sendButton = findViewById(R.id.btnNoticeReplySend);
        loadingView = findViewById(R.id.pbNoticeReplySending);
        TextView titleView = (TextView) findViewById(R.id.tvNoticeReplyTitle);
        if (parentReply != null) {
            replyEdit.setHint("回复 " + parentReply.getCreater_name());
        }
        if (notice != null) {
            titleView.setText(notice.getTitle());
        }
        findViewById(R.id.btnLeft).setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            onBackPressed();
        } else if (id == R.id.btnNoticeReplySend) {
            if (TextUtils.isEmpty(replyEdit.getText().toString().trim())) {
                ToastUtils2.show(this, getString(R.string.notice_reply_empty));
                return;
            }
            CertifyHelper.checkCertify(this, new ReplyEditorCallbackListener(this));
        }
    }

    /** The account is certified: the reply is sent. */
    public static void handleCertified(NoticeReplyEditorActivity activity) {
        activity.sendReply();
    }

    /** Posts the reply text to the notice (or to the reply it answers) as a multipart form. */
    public void sendReply() {
        if (sending || notice == null) {
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("noticeId", String.valueOf(notice.getId())));
        params.add(new BasicNameValuePair("sid", notice.getIdCode()));
        params.add(new BasicNameValuePair("uid", AccountManager.getInstance().getCurrentAccount().getUid()));
        if (parentReply != null) {
            params.add(new BasicNameValuePair("replyId", String.valueOf(parentReply.getId())));
        }
        params.add(new BasicNameValuePair("puid", AccountManager.getInstance().getCurrentAccount().getPuid()));
        final MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            entity.addPart("content", new StringBody(replyEdit.getText().toString(), Charset.forName("UTF-8")));
        } catch (Exception e) {
            onSendFailure(e.getMessage());
            return;
        }
        sending = true;
        sendButton.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.addReplyUrl(params));
        getSupportLoaderManager().destroyLoader(LOADER_SEND_REPLY);
        getSupportLoaderManager().initLoader(LOADER_SEND_REPLY, args, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int id, Bundle args) {
                return new DataLoader(NoticeReplyEditorActivity.this, args, entity);
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                getSupportLoaderManager().destroyLoader(loader.getId());
                DataParser.parseObject(NoticeReplyEditorActivity.this, result, TopicReply.class);
                if (result.getStatus() != 1 || result.getData() == null) {
                    onSendFailure(result.getMessage());
                    return;
                }
                sending = false;
                Intent data = new Intent();
                data.putExtra("reply", (android.os.Parcelable) result.getData());
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    public void onSendFailure(String message) {
        sending = false;
        sendButton.setEnabled(true);
        loadingView.setVisibility(View.GONE);
        ToastUtils2.show(this, TextUtils.isEmpty(message) ? getString(R.string.notice_reply_send_failed) : message);
    }
}

package com.elnoren.mobile.notify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.EditorDiscussionResult;
import com.elnoren.study.account.AccountManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import app.api.urls.ApiUrls;
import app.common.task.ApiRequestTask;
import app.datalist.IntentExtras;
import app.notice.ui.TopicPublishTask;

/**
 * 话题讨论：填写标题和内容后发布，发布结果（附件列表）由TopicPublishTask交回调用方
 */
public class TopicDiscussionActivity extends FragmentActivity {

    public TextView hintView;
    public EditText titleEdit;
    public EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_discussion);
        hintView = (TextView) findViewById(R.id.tv_topic_hint);
        titleEdit = (EditText) findViewById(R.id.et_topic_title);
        contentEdit = (EditText) findViewById(R.id.et_topic_content);
        Button publishButton = (Button) findViewById(R.id.btn_topic_publish);
        // Editing an existing notice starts from its title and content.
        NoticeInfo notice = getIntent().getParcelableExtra("notice");
        if (notice != null) {
            titleEdit.setText(notice.getTitle());
            contentEdit.setText(notice.getContent());
        }
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    private void publish() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.topic_discussion_empty);
            return;
        }
        if (getIntent().getIntExtra(IntentExtras.extraFrom4, 0) == IntentExtras.FROM_TOPIC_DISCUSS) {
            // Opened by the editor: the discussion goes back into the text it is written in, as
            // DiscussionEditorCallback hands it ("EDResult"), and is sent with that text.
            EditorDiscussionResult result = new EditorDiscussionResult();
            result.title = title;
            result.detail = content;
            result.images = new ArrayList<>();
            Intent data = new Intent();
            data.putExtra("EDResult", result);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("puid", AccountManager.getInstance().getCurrentAccount().getPuid()));
        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("content", content));
        new ApiRequestTask<>(this, ApiUrls.sendNoticeUrl(), params, NoticeInfo.class, new TopicPublishTask(this)).execute();
    }
}

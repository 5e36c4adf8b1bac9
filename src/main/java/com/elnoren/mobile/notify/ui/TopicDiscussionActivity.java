/*
 * Form for publishing a topic as a notice. onCreate adds a hidden hint line above the inherited
 * title and content fields and prefills them from a passed notice. publishTopic checks the
 * content, then sends puid, title and content to the notice-send endpoint. The response is parsed
 * as a NoticeInfo and handed to TopicPublishTask, which is given this activity.
 */
package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.study.account.AccountManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import app.api.urls.ApiUrls;
import app.common.task.ApiRequestTask;
import app.notice.ui.TopicPublishTask;

/**
 * 话题讨论：通知的编辑表单。由编辑器打开（extra_from4 = code36）时上传图片，并经DiscussionEditorCallback
 * 把标题、内容和图片交回编辑器；否则发布，发布结果（附件列表）由TopicPublishTask交回调用方
 */
public class TopicDiscussionActivity extends CreateNoticeActivity2 {

    public TextView hintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hint is built in code and inserted at index 0 of root_view so it appears above the
        // inherited form; it stays gone until a publish is refused.
        hintView = new TextView(this);
        hintView.setVisibility(View.GONE);
        ((ViewGroup) findViewById(R.id.root_view)).addView(hintView, 0);
        // Editing an existing notice starts from its title and content.
        NoticeInfo notice = getIntent().getParcelableExtra("notice");
        if (notice != null) {
            titleEdit.setText(notice.getTitle());
            detailEdit.setText(notice.getContent());
        }
    }

    public void publishTopic() {
        // Content that is empty after trimming, such as only spaces, is refused: loading is
        // switched off, the hint is shown and no request is sent. The title is not checked and may
        // be sent empty.
        if (TextUtils.isEmpty(detailEdit.getText().toString().trim())) {
            setLoading(this, false);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.topic_discussion_empty);
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("puid", AccountManager.getInstance().getCurrentAccount().getPuid()));
        params.add(new BasicNameValuePair("title", titleEdit.getText().toString().trim()));
        params.add(new BasicNameValuePair("content", detailEdit.getText().toString().trim()));
        new ApiRequestTask<>(this, ApiUrls.sendNoticeUrl(), params, NoticeInfo.class, new TopicPublishTask(this)).execute();
    }
}

/*
 * Lets the user write a new topic. onCreate reads the group from the "args" bundle, falling back
 * to an empty bundle. A tap on send passes the title and text to TopicPoster together with a
 * SendCallback. The callback locks the send view while posting, then either returns the server's
 * JSON and closes, or shows the error and lets the user retry.
 */
package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.common.task.TaskCallback;
import app.common.util.ToastUtils2;
import app.group.reply.TopicPoster;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;

/**
 * Writes a new topic in the group of the "args" bundle ("group", with its id and bbsid): a title
 * and a text, posted by TopicPoster. On success the server's answer goes back to the caller as
 * "NewTopicJson" in the "args" bundle of the result, with RESULT_OK.
 */
public class TopicEditorActivity extends Activity implements View.OnClickListener {

    public Bundle args;
    public Group group;
    public EditText titleEdit;
    public EditText contentEdit;
    public View sendView;
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_editor);
        args = getIntent().getBundleExtra("args");
        if (args == null) {
            args = new Bundle();
        }
        group = args.getParcelable("group");
        titleEdit = (EditText) findViewById(R.id.et_topic_editor_title);
        contentEdit = (EditText) findViewById(R.id.et_topic_editor_content);
        sendView = findViewById(R.id.tv_topic_editor_send);
        loadingView = findViewById(R.id.pb_topic_editor);
        sendView.setOnClickListener(this);
        findViewById(R.id.tv_topic_editor_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_topic_editor_send) {
            sendTopic();
        } else if (v.getId() == R.id.tv_topic_editor_back) {
            finish();
        }
    }

    private void sendTopic() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        // Only a topic with both title and text empty is refused; a title alone or a text alone
        // may be posted.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            ToastUtils2.showToast(this, getString(R.string.topic_editor_empty));
            return;
        }
        TopicPoster.create().publishTopicWithFolder(this, group, AccountManager.getInstance().getCurrentAccount(),
                title, content, null, null, null, 0, new SendCallback());
    }

    /**
     * Shows the wait while the topic is posted, then closes with the answer or shows the error.
     */
    private class SendCallback implements TaskCallback {

        @Override
        public void onPreExecute() {
            // Send is disabled until onPostExecute, so a second tap cannot post the topic twice.
            sendView.setEnabled(false);
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onUpdateProgress(Object progress) {
        }

        @Override
        public void onPostExecute(Object result) {
            // If the activity is already closing, nothing is shown or returned.
            if (isFinishing()) {
                return;
            }
            sendView.setEnabled(true);
            loadingView.setVisibility(View.GONE);
            // A null result is handled as a failure; success needs result equal to 1.
            TData data = (TData) result;
            if (data != null && data.getResult() == 1) {
                Bundle resultArgs = new Bundle();
                resultArgs.putString("NewTopicJson", data.getJson());
                Intent intent = new Intent();
                intent.putExtra("args", resultArgs);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // The toast shows the server's error message, or null when no result came back at
                // all.
                ToastUtils2.showToast(TopicEditorActivity.this, data != null ? data.getErrorMsg() : null);
            }
        }
    }
}

/*
 * Collects reply text and sends it after a certification check. onCreate reads the target from the
 * extras, with type defaulting to "commonReply" and replyId to 0, and turns a "hint" into the
 * field's hint text. The send button ignores blank text; otherwise it asks CertifyHelper to check
 * the account, with a ReplyEditorCallback. handleCertified then builds the reply URL, starts the
 * send task and closes the screen.
 */
package com.elnoren.mobile.note.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.account.verify.CertifyHelper;
import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.note.detail.NoteReplyEditorHelper;
import app.note.detail.ReplyEditorCallback;
import app.note.video.DataLoadTask;

import com.elnoren.mobile.R;

import java.util.Arrays;

/**
 * Writes a reply to a note ("noteCid"), or to one of its replies ("replyId", 0 for the note
 * itself; "type" is the reply kind, "hint" the name answered). Sending needs a certified account;
 * once sent the screen closes with RESULT_OK so the note reloads its replies.
 */
public class NoteReplyEditorActivity extends FragmentActivity implements View.OnClickListener {
    public String noteCid;
    public String type;
    public long replyId;
    public EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_reply_editor);
        noteCid = getIntent().getStringExtra("noteCid");
        type = getIntent().getStringExtra("type");
        // A missing "type" extra means an ordinary reply.
        if (type == null) {
            type = "commonReply";
        }
        replyId = getIntent().getLongExtra("replyId", 0L);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.note_reply_title);
        contentEdit = (EditText) findViewById(R.id.et_reply_content);
        String hint = getIntent().getStringExtra("hint");
        if (!StringUtils3.isEmpty(hint)) {
            contentEdit.setHint(getString(R.string.note_reply_to, hint));
        }
        findViewById(R.id.btnLeft).setOnClickListener(this);
        findViewById(R.id.btnRight).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        } else if (v.getId() == R.id.btnRight) {
            // Blank text sends nothing, and no certification check is started.
            if (StringUtils3.isBlank(contentEdit.getText().toString())) {
                return;
            }
            CertifyHelper.checkCertify(this, new ReplyEditorCallback(this));
        }
    }

    /** The account is certified: the reply is sent and the screen closes. */
    public static void handleCertified(NoteReplyEditorActivity activity) {
        String content = activity.contentEdit.getText().toString();
        // The values go into the URL in this order: type, note cid, reply id, content. The content
        // is taken untrimmed.
        String url = ApiUrls.addReplyUrl(Arrays.asList(activity.type, activity.noteCid, activity.replyId, content));
        new DataLoadTask<Object>(activity, url, Object.class, new NoteReplyEditorHelper(activity)).execute();
        // The result is set and the screen closed right after the task is started; neither waits
        // for the task to finish.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

/*
 * Gathers the target groups from the intent, shows their names, and on send builds a
 * FormParams4Group and hands it to GroupForwardSender. The groups come either from an explicit
 * list or as one group loaded by bbsid through a DataLoader. The form holds the typed title and
 * text plus one SourceCircle per group. The sender reports through SendCallback, which shows the
 * spinner on start and turns success or failure into a TData for GroupForwardTaskCallback. A
 * reminder dialog appears on create while the "createTopicRemind" preference is 0.
 */
package com.elnoren.mobile.forward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.attachment.media.PreferenceUtils;
import app.chat.forward.CreateTopicRemindListener;
import app.chat.forward.GroupEditorClickListener;
import app.chat.forward.GroupForwardSender;
import app.chat.forward.GroupForwardTaskCallback;
import app.chat.forward.GroupLoadListener;
import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.to.TData;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards content into groups as a topic: the user writes a title and a text, the topic is
 * posted with the forwarded source to every chosen group (given as "groups"/"selectedGroups", or
 * loaded from "bbsid"), and the screen finishes once it is posted, with RESULT_OK and "success".
 */
public class ForwardToGroupEditorActivity extends BaseActivity {
    /**
     * Loader id for the single group fetch; onLoadFinished destroys the loader after one delivery.
     */
    public static final int LOADER_GROUP = 26625;

    private ForwardParams forwardParams;
    /**
     * The chosen groups, named by showGroupNames and turned into circles by send; duplicates are
     * not filtered.
     */
    private final ArrayList<Group> groups = new ArrayList<>();
    private EditText titleView;
    private EditText contentView;
    private TextView groupNameView;
    private View progressView;
    private GroupForwardSender sender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_to_group_editor);
        titleView = (EditText) findViewById(R.id.et_title);
        contentView = (EditText) findViewById(R.id.et_content);
        groupNameView = (TextView) findViewById(R.id.tv_group_name);
        progressView = findViewById(R.id.pb_loading);
        groupNameView.setOnClickListener(new GroupEditorClickListener(this));
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        forwardParams = getIntent().getParcelableExtra("forwardParams");
        // "groups" wins; "selectedGroups" is read only when "groups" is absent, not when it is an
        // empty list.
        List<Group> given = getIntent().getParcelableArrayListExtra("groups");
        if (given == null) {
            given = getIntent().getParcelableArrayListExtra("selectedGroups");
        }
        if (given != null) {
            groups.addAll(given);
        }
        String bbsid = getIntent().getStringExtra("bbsid");
        // The bbsid fetch runs only when no group came with the intent.
        if (groups.isEmpty() && bbsid != null) {
            loadGroup(bbsid);
        }
        // Called at once, so the label is set even before any load; it stays empty while the list
        // is empty.
        showGroupNames();

        sender = new GroupForwardSender(this);
        sender.setCallback(new SendCallback(new GroupForwardTaskCallback(this)));
        // A missing preference reads as 0, so the reminder shows on every create until the stored
        // value changes.
        if (PreferenceUtils.getInt(this, "createTopicRemind", 0) == 0) {
            new AlertDialog.Builder(this).setMessage(R.string.forward_group_topic_remind)
                    .setPositiveButton(android.R.string.ok, new CreateTopicRemindListener(this)).show();
        }
    }

    private void loadGroup(String bbsid) {
        Bundle args = new Bundle();
        // The circle url is built for the current account's puid, with the other arguments passed
        // as an empty string and 0.
        args.putString("apiUrl", ApiUrls.getCircleUrl("", bbsid, AccountManager.getInstance().getCurrentAccount().getPuid(), 0));
        progressView.setVisibility(View.VISIBLE);
        getSupportLoaderManager().initLoader(LOADER_GROUP, args, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int id, Bundle args) {
                DataLoader loader = new DataLoader(ForwardToGroupEditorActivity.this, args);
                loader.setOnCompleteListener(new GroupLoadListener(ForwardToGroupEditorActivity.this));
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                // Destroyed on the first delivery, so the loaded group is appended only once and
                // the finished loader is not kept.
                getSupportLoaderManager().destroyLoader(LOADER_GROUP);
                progressView.setVisibility(View.GONE);
                // Anything but status 1 with a Group as data leaves the list unchanged; the
                // spinner is hidden either way.
                if (result.getStatus() == 1 && result.getData() instanceof Group) {
                    groups.add((Group) result.getData());
                    showGroupNames();
                }
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    private void showGroupNames() {
        StringBuilder names = new StringBuilder();
        for (Group group : groups) {
            if (names.length() > 0) {
                // Names are joined by "、"; for example, groups A and B show as "A、B".
                names.append("、");
            }
            names.append(group.getName());
        }
        groupNameView.setText(names);
    }

    /** Posts the topic with the forwarded source to the chosen groups. */
    private void send() {
        // With no target group nothing is sent and no callback fires.
        if (groups.isEmpty()) {
            return;
        }
        FormParams4Group params = new FormParams4Group();
        // Title and text are trimmed and sent even when empty.
        params.setTitle(titleView.getText().toString().trim());
        params.setContent(contentView.getText().toString().trim());
        SourceInfo sourceInfo = new SourceInfo();
        // Without forwardParams the source type stays unset on both the source and the
        // destination.
        if (forwardParams != null) {
            sourceInfo.setSourceType(forwardParams.getSourceType());
        }
        params.setSourceInfo(sourceInfo);
        DestinationInfo4Group destination = new DestinationInfo4Group();
        List<SourceCircle> circles = new ArrayList<>();
        for (Group group : groups) {
            SourceCircle circle = new SourceCircle();
            // Each group becomes one circle that carries its id, and its bbsid as the uuid.
            circle.setCircleId(group.getId());
            circle.setUuid(group.getBbsid());
            circles.add(circle);
        }
        destination.setSource_circles(circles);
        if (forwardParams != null) {
            destination.setSource_type(forwardParams.getSourceType());
        }
        params.setDestinationInfo(destination);
        sender.sendGroupForm(params);
    }

    /**
     * Neither onSuccess nor onFailure of SendCallback hides the spinner that onStart shows; this
     * method hides it.
     */
    public void dismissProgress() {
        progressView.setVisibility(View.GONE);
    }

    /** Puts the cursor in the text and opens the keyboard. */
    public static void openEditor(ForwardToGroupEditorActivity activity) {
        activity.contentView.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.contentView, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Hands the sender's outcome to the task callback as a result of 1 (posted) or 0. */
    private class SendCallback implements GroupForwardSender.ForwardSenderCallback {
        private final GroupForwardTaskCallback callback;

        SendCallback(GroupForwardTaskCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onStart() {
            // The spinner comes first, then the task callback's pre-execute step.
            progressView.setVisibility(View.VISIBLE);
            callback.onPreExecute();
        }

        @Override
        public void onSuccess(Result result) {
            // 打开本页的网页发布读结果 "success"，课程转发读 RESULT_OK
            setResult(RESULT_OK, new Intent().putExtra("success", "1"));
            // The activity result is set before the task callback runs, so it is already in place
            // whatever that callback does next.
            TData data = new TData();
            data.setResult(1);
            callback.onPostExecute(data);
        }

        @Override
        public void onFailure(Result result) {
            // A failure sets no activity result; it passes result 0 with the sender's message as
            // the error text.
            TData data = new TData();
            data.setResult(0);
            data.setErrorMsg(result.getMessage());
            callback.onPostExecute(data);
        }

        /**
         * Nothing is done when a send ends; the spinner stays as the callbacks above left it.
         */
        @Override
        public void onFinish() {
        }
    }
}

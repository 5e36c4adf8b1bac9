/*
 * Edits the introduction of the Group passed as the "group" parcelable extra, and finishes at once
 * without one. The editor is watched by an IntroduceTextWatcher. getHintView exposes the hint text
 * view. Save trims the text and finishes if it is unchanged. Otherwise it sends one update-group
 * request through a DataLoader, in which every other field is taken from the group as received.
 * onSaved either toasts a failure and re-enables saving, or stores the text and returns the group
 * in the "data" bundle with RESULT_OK.
 */
package com.elnoren.mobile.group.ui;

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
import com.elnoren.mobile.group.Group;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;
import app.group.listener2.IntroduceTextWatcher;

/**
 * 修改小组简介：编辑"group"的简介，保存到服务器后带着修改后的小组(结果的"data"包里的"group")返回。
 */
public class GroupModifyIntroduceActivey extends FragmentActivity implements View.OnClickListener {

    /**
     * Loader id for the one save request; it is destroyed before each start and after each result.
     */
    private static final int LOADER_SAVE_INTRODUCE = 65470;

    private Group group;
    private EditText introduceView;
    private TextView hintView;
    private View saveButton;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_modify_introduce);
        group = getIntent().getParcelableExtra("group");
        if (group == null) {
            // Returning right after finish keeps the rest of onCreate from touching a null group.
            finish();
            return;
        }
        introduceView = (EditText) findViewById(R.id.etIntroduce);
        hintView = (TextView) findViewById(R.id.tvIntroduceHint);
        saveButton = findViewById(R.id.btnSave);
        loadingView = findViewById(R.id.pbLoading);
        findViewById(R.id.btnBack).setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // The watcher is added before setText, so it also sees the initial text.
        introduceView.addTextChangedListener(new IntroduceTextWatcher(this));
        introduceView.setText(group.getIntroduce());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            onBackPressed();
        } else if (v == saveButton) {
            save();
        }
    }

    private void save() {
        final String introduce = introduceView.getText().toString().trim();
        // The comparison is made after trimming: "  abc " against a stored "abc" counts as
        // unchanged. The screen then leaves without a request and without setting a result, so the
        // caller gets RESULT_CANCELED.
        if (TextUtils.equals(introduce, group.getIntroduce())) {
            finish();
            return;
        }
        // Disabling the button blocks a second tap while the request runs. onSaved re-enables it
        // and hides the spinner on both outcomes.
        saveButton.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        // The URL carries every editable field. Only the introduction is new; the name, join
        // check, picture and activity settings are sent back as they were received.
        args.putString("url", ApiUrls.getUpdateGroupUrl(group.getId(), group.getName(), introduce, group.getIsCheck(),
                group.getShowPic(), group.getShowActivity()));
        // Destroying first stops initLoader from reusing an earlier loader with the same id and
        // its old URL.
        getSupportLoaderManager().destroyLoader(LOADER_SAVE_INTRODUCE);
        getSupportLoaderManager().initLoader(LOADER_SAVE_INTRODUCE, args, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int id, Bundle bundle) {
                return new DataLoader(GroupModifyIntroduceActivey.this, bundle);
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                // Dropped after delivery, so the same result is not delivered again.
                getSupportLoaderManager().destroyLoader(loader.getId());
                // The result goes through DataParser.parseResultStatus before onSaved reads its
                // status.
                DataParser.parseResultStatus(GroupModifyIntroduceActivey.this, result);
                onSaved(result, introduce);
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    private void onSaved(Result result, String introduce) {
        saveButton.setEnabled(true);
        loadingView.setVisibility(View.GONE);
        // Status 1 is success. Anything else shows the server's message, or the generic
        // save-failed text when that is empty, and keeps the screen open for another try.
        if (result.getStatus() != 1) {
            String message = result.getMessage();
            ToastUtils2.show(this, TextUtils.isEmpty(message) ? getString(R.string.group_profile_save_failed) : message);
            return;
        }
        // The group object takes the trimmed text only after the server accepted it.
        group.setIntroduce(introduce);
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);
        data.putExtra("data", bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    public static TextView getHintView(GroupModifyIntroduceActivey activity) {
        return activity.hintView;
    }
}

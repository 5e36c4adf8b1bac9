/*
 * Renames the Group found under "groupInfo", or failing that "group", in the "args" bundle, and
 * finishes at once without either. Save rejects a blank name and finishes without a request when
 * the name is unchanged. Otherwise it sends one update-group request through a DataLoader with
 * only the name new. onSaved either toasts a failure and re-enables saving, or sets the name and
 * returns the group in the "data" bundle with RESULT_OK.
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

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;

/**
 * 修改小组名称：args里的"groupInfo"(或"group")，保存到服务器后带着改名后的小组(结果的"data"包里的"group")返回。
 */
public class GroupNameEditActivity extends FragmentActivity implements View.OnClickListener {

    private static final int LOADER_SAVE_NAME = 65471;

    private Group group;
    private EditText nameView;
    private View saveButton;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_name_edit);
        // A missing bundle, or one holding neither key, leaves group null and finishes below.
        Bundle args = getIntent().getBundleExtra("args");
        if (args != null) {
            group = args.getParcelable("groupInfo");
            if (group == null) {
                group = args.getParcelable("group");
            }
        }
        if (group == null) {
            finish();
            return;
        }
        nameView = (EditText) findViewById(R.id.etGroupName);
        saveButton = findViewById(R.id.btnSave);
        loadingView = findViewById(R.id.pbLoading);
        findViewById(R.id.btnBack).setOnClickListener(this);
        saveButton.setOnClickListener(this);
        nameView.setText(group.getName());
        // Places the cursor after the pre-filled name.
        nameView.setSelection(nameView.getText().length());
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
        final String name = nameView.getText().toString().trim();
        // A name that is empty after trimming, such as "   ", is refused with a toast; no request
        // is sent and the screen stays open.
        if (name.length() == 0) {
            ToastUtils2.show(this, getString(R.string.group_profile_name_empty));
            return;
        }
        // An unchanged name leaves without setting a result, so the caller gets RESULT_CANCELED.
        if (TextUtils.equals(name, group.getName())) {
            finish();
            return;
        }
        // Blocks repeat taps while the request runs; onSaved undoes both changes on either
        // outcome.
        saveButton.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        // Only the name is new; the introduction and the three settings are sent back from the
        // group as received.
        args.putString("url", ApiUrls.getUpdateGroupUrl(group.getId(), name, group.getIntroduce(), group.getIsCheck(),
                group.getShowPic(), group.getShowActivity()));
        // Destroying first makes initLoader build a fresh loader with this URL rather than reuse
        // an earlier one.
        getSupportLoaderManager().destroyLoader(LOADER_SAVE_NAME);
        getSupportLoaderManager().initLoader(LOADER_SAVE_NAME, args, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int id, Bundle bundle) {
                return new DataLoader(GroupNameEditActivity.this, bundle);
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                // Dropped after delivery, so the result is not delivered again.
                getSupportLoaderManager().destroyLoader(loader.getId());
                DataParser.parseResultStatus(GroupNameEditActivity.this, result);
                onSaved(result, name);
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    private void onSaved(Result result, String name) {
        saveButton.setEnabled(true);
        loadingView.setVisibility(View.GONE);
        // Status 1 is success. Otherwise the server's message is shown, or the generic save-failed
        // text when it is empty, and the screen stays.
        if (result.getStatus() != 1) {
            String message = result.getMessage();
            ToastUtils2.show(this, TextUtils.isEmpty(message) ? getString(R.string.group_profile_save_failed) : message);
            return;
        }
        // The group takes the trimmed name only after the server accepted it.
        group.setName(name);
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);
        data.putExtra("data", bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}

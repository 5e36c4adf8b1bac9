/*
 * Lets the user choose who may see their notes: all, friends or only self, stored as 0, 1 or 2.
 * Two values are kept. savedLimit is the last confirmed choice and is also stored per uid in
 * preferences. selectedLimit is the one ticked on screen. A click changes only selectedLimit.
 * submitLimit sends it when it differs, and the reply either makes it the saved value or rolls the
 * screen back to savedLimit.
 */
package com.elnoren.mobile.main.branch;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import action.SetNoteLimitClickListener;
import action.SetNoteLimitResultListener;
import action.SettingPreferences;
import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;

/**
 * 笔记权限：选择谁可以看我的笔记（所有人、好友、仅自己），点选即提交到服务器，成功后本地保存。
 */
@NBSInstrumented
public class SetNoteLimitActivity extends FragmentActivity {

    /**
     * These values double as indexes into optionIds and checkIds, so their order must match the
     * two arrays.
     */
    public static final int LIMIT_ALL = 0;
    public static final int LIMIT_FRIENDS = 1;
    public static final int LIMIT_SELF = 2;
    /**
     * Joined with the uid so each account has its own stored limit.
     */
    public static final String noteLimitKeyPrefix = "noteLimit_";
    /**
     * Loader id for the limit request within this activity's LoaderManager.
     */
    private static final int LOADER_NOTE_LIMIT = 1;

    private final int[] optionIds = {R.id.rl_limit_all, R.id.rl_limit_friends, R.id.rl_limit_self};
    private final int[] checkIds = {R.id.iv_limit_all, R.id.iv_limit_friends, R.id.iv_limit_self};
    private int savedLimit;
    private int selectedLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_note_limit);
        // With nothing stored, the limit starts as LIMIT_ALL.
        savedLimit = SettingPreferences.getSettingValue(this, noteLimitKeyPrefix + currentUid(), LIMIT_ALL);
        selectedLimit = savedLimit;
        SetNoteLimitClickListener listener = new SetNoteLimitClickListener(this);
        for (int id : optionIds) {
            findViewById(id).setOnClickListener(listener);
        }
        showChecked();
    }

    private String currentUid() {
        return AccountManager.getInstance().getCurrentAccount().getUid();
    }

    private void showChecked() {
        for (int i = 0; i < checkIds.length; i++) {
            // Only the mark whose index equals selectedLimit is visible; a stored value outside 0
            // to 2 shows none.
            findViewById(checkIds[i]).setVisibility(i == selectedLimit ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void onOptionClick(View v) {
        for (int i = 0; i < optionIds.length; i++) {
            // A view id that is not in optionIds leaves the selection unchanged; a click on
            // rl_limit_friends, for example, sets selectedLimit to 1.
            if (optionIds[i] == v.getId()) {
                selectedLimit = i;
            }
        }
        showChecked();
    }

    private void submitLimit() {
        // Nothing to send when the choice is the one already stored.
        if (selectedLimit == savedLimit) {
            return;
        }
        Account account = AccountManager.getInstance().getCurrentAccount();
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.buildNoteLimitUrl(account.getUid(), account.getPuid(), selectedLimit));
        // Destroying first makes initLoader build a new loader that carries the newly chosen
        // limit.
        getSupportLoaderManager().destroyLoader(LOADER_NOTE_LIMIT);
        getSupportLoaderManager().initLoader(LOADER_NOTE_LIMIT, args, new NoteLimitCallbacks(this));
    }

    private void onLimitResult(Result result) {
        if (result.getStatus() == 1) {
            // Preferences are written only after the server confirms with status 1.
            savedLimit = selectedLimit;
            SettingPreferences.putSettingValue(this, noteLimitKeyPrefix + currentUid(), savedLimit);
        } else {
            // The server kept the old limit: show it again.
            selectedLimit = savedLimit;
            showChecked();
            if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtils2.showToast(this, result.getMessage());
            }
        }
    }

    /**
     * Static nested class that holds its activity in a field. It is handed to
     * SetNoteLimitResultListener, and after a reply it drops the loader and passes the result to
     * onLimitResult.
     */
    public static class NoteLimitCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public final SetNoteLimitActivity activity;

        public NoteLimitCallbacks(SetNoteLimitActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(activity, args);
            loader.setOnCompleteListener(new SetNoteLimitResultListener(this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            activity.getSupportLoaderManager().destroyLoader(loader.getId());
            activity.onLimitResult(result);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    public static Context getActivityContext(SetNoteLimitActivity activity) {
        return activity;
    }

    /**
     * Static entry points for click listeners outside the activity: one records a choice, the
     * other submits it.
     */
    public static void handleOptionClick(SetNoteLimitActivity activity, View v) {
        activity.onOptionClick(v);
    }

    public static void updateNoteLimit(SetNoteLimitActivity activity) {
        activity.submitLimit();
    }
}

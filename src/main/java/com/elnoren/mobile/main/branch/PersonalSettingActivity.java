/*
 * Shows night mode, new-message alerts and a privacy switch whose state is held on the server.
 * Night mode lives both in the static AppConfig.displayMode and in the display_mode preferences,
 * and applying it recreates the activity so the screen is rebuilt in the new mode. The privacy
 * switch stays disabled until a request for privacy code 32, made once the user is logged in,
 * returns. performOperation is the static entry to that request.
 */
package com.elnoren.mobile.main.branch;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.Model.PersonalPrivacy;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import action.EditorActionFilter;
import action.FastClickEditorFilter;
import action.ModeSwitchListener;
import action.PersonalSettingCallback;
import action.PersonalSettingCheckListener;
import action.PersonalSettingCompleteListener;
import action.PersonalSettingModeOperation;
import action.SettingPreferences;
import app.api.urls.ApiUrls;
import b.n.AppConfig;

/**
 * 个人设置：夜间模式、新消息提醒，以及服务器上的个人隐私状态（登录后读取）。
 */
@NBSInstrumented
public class PersonalSettingActivity extends FragmentActivity {

    /**
     * Loader id for the privacy request within this activity's LoaderManager.
     */
    private static final int LOADER_PRIVACY = 65297;
    private static final String SP_MODE = "display_mode";
    private static final String KEY_MODE = "mode";
    /** The privacy code that the profile screens check. */
    private static final int PRIVACY_CODE = 32;

    private CompoundButton nightModeSwitch;
    private CompoundButton newMsgSwitch;
    private CompoundButton privacySwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);
        nightModeSwitch = (CompoundButton) findViewById(R.id.cb_night_mode);
        newMsgSwitch = (CompoundButton) findViewById(R.id.cb_new_msg);
        privacySwitch = (CompoundButton) findViewById(R.id.cb_privacy);
        ((TextView) findViewById(R.id.tv_night_mode)).setOnEditorActionListener(new EditorActionFilter(this));
        ((TextView) findViewById(R.id.tv_new_msg)).setOnEditorActionListener(new FastClickEditorFilter(this));

        // A stored mode replaces the in-memory one; with nothing stored, AppConfig.displayMode
        // keeps its current value. The switch below treats mode 1 as night.
        AppConfig.displayMode = getSharedPreferences(SP_MODE, Context.MODE_PRIVATE).getInt(KEY_MODE, AppConfig.displayMode);
        nightModeSwitch.setChecked(AppConfig.displayMode == 1);
        nightModeSwitch.setOnCheckedChangeListener(new ModeSwitchListener(this));

        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        newMsgSwitch.setChecked(SettingPreferences.getSettingValue(this, SettingPreferences.newMsgKeyPrefix + uid,
                SettingPreferences.defaultState) == 1);
        newMsgSwitch.setOnCheckedChangeListener(new PersonalSettingCheckListener(this));

        // The privacy state is the user's own, so it is read only once logged in.
        privacySwitch.setEnabled(false);
        AccountManager.getInstance().runWhenLoggedIn(this, new PersonalSettingCallback(this));
    }

    /** The night switch: turning it on goes through the mode operation, turning it off applies day mode. */
    public void switchMode(int mode) {
        // Mode 1 goes through PersonalSettingModeOperation rather than straight to applyMode; any
        // other value is saved and applied at once.
        if (mode == 1) {
            new PersonalSettingModeOperation(this).operate();
        } else {
            applyModeOperation(this, mode);
        }
    }

    private void applyMode(int mode) {
        AppConfig.displayMode = mode;
        getSharedPreferences(SP_MODE, Context.MODE_PRIVATE).edit().putInt(KEY_MODE, mode).apply();
        // recreate runs after the value is saved, so the new instance's onCreate reads the mode
        // just written and sets the switch to match.
        recreate();
    }

    private void loadPrivacy() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        Bundle args = new Bundle();
        // The URL carries uid, puid and the privacy code as a string, so 32 is sent as "32".
        args.putString("apiUrl", ApiUrls.buildPrivacyUrl(account.getUid(), account.getPuid(), String.valueOf(PRIVACY_CODE)));
        // Destroying first forces a new loader with these args instead of reuse of an existing one
        // with the same id.
        getSupportLoaderManager().destroyLoader(LOADER_PRIVACY);
        getSupportLoaderManager().initLoader(LOADER_PRIVACY, args, new PrivacyLoaderCallbacks());
    }

    private class PrivacyLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(PersonalSettingActivity.this, args);
            loader.setOnCompleteListener(new PersonalSettingCompleteListener(PersonalSettingActivity.this));
            return loader;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onLoadFinished(Loader<Result> loader, Result result) {
            getSupportLoaderManager().destroyLoader(loader.getId());
            // The switch is enabled for every result, failures included, so it never stays locked
            // once a reply arrives.
            privacySwitch.setEnabled(true);
            // A status other than 1, or data that is not a List, leaves the switch as it was.
            if (result.getStatus() != 1 || !(result.getData() instanceof List)) {
                return;
            }
            // Elements are cast to PersonalPrivacy without a check. Every entry with code 32 sets
            // the switch, so if several match, the last one wins; status 1 means on.
            for (PersonalPrivacy privacy : (List<PersonalPrivacy>) result.getData()) {
                if (privacy.getCode() == PRIVACY_CODE) {
                    privacySwitch.setChecked(privacy.getStatus() == 1);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    public static Context getActivityContext(PersonalSettingActivity activity) {
        return activity;
    }

    public static Context getHostContext(PersonalSettingActivity activity) {
        return activity;
    }

    /**
     * Static entry points that let listeners outside the activity start the privacy request and
     * apply a mode.
     */
    public static void performOperation(PersonalSettingActivity activity) {
        activity.loadPrivacy();
    }

    public static void applyModeOperation(PersonalSettingActivity activity, int mode) {
        activity.applyMode(mode);
    }
}

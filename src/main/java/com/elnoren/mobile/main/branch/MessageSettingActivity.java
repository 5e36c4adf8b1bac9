/*
 * Shows two message settings for the signed-in account: new-message alerts and notification
 * detail. Both switches read their state from SettingPreferences under a key made of a prefix plus
 * the account uid, so each account keeps its own values. The notification-detail switch is drawn
 * from the stored value first, and DataLoader2 then loads in the background. Its result returns
 * through the static handleLoad methods to onLoaded, which redraws the switch from preferences
 * again. The listener classes built with this activity use the static accessors to reach its
 * context, loader and result handling.
 */
package com.elnoren.mobile.main.branch;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import action.DataLoader2;
import action.MessageSettingCheckListener;
import action.MessageSettingEditorActionListener;
import action.MessageSettingEditorListener;
import action.MessageSettingResultListener;
import action.MessageSettingSwitchListener;
import action.SettingPreferences;
import app.common.util.ToastUtils2;

/**
 * 消息设置：新消息提醒（本地保存）与通知显示详情（保存在服务器，开关时提交）。
 */
@NBSInstrumented
public class MessageSettingActivity extends FragmentActivity {

    private CompoundButton newMsgSwitch;
    private CompoundButton noticeDetailSwitch;
    private DataLoader2 settingLoader;
    /**
     * Kept as a field so showNoticeDetailState can detach it and then reattach the same instance
     * around each redraw.
     */
    private MessageSettingSwitchListener noticeDetailListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        newMsgSwitch = (CompoundButton) findViewById(R.id.cb_new_msg);
        noticeDetailSwitch = (CompoundButton) findViewById(R.id.cb_notice_detail);
        ((TextView) findViewById(R.id.tv_new_msg)).setOnEditorActionListener(new MessageSettingEditorActionListener(this));
        ((TextView) findViewById(R.id.tv_notice_detail)).setOnEditorActionListener(new MessageSettingEditorListener(this));

        // Assumes an account is signed in; a null current account makes getUid throw here.
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        // Only a stored value of 1 turns the switch on; any other value, including the default,
        // leaves it off.
        newMsgSwitch.setChecked(SettingPreferences.getSettingValue(this, SettingPreferences.newMsgKeyPrefix + uid,
                SettingPreferences.defaultState) == 1);
        newMsgSwitch.setOnCheckedChangeListener(new MessageSettingCheckListener(this));

        settingLoader = new DataLoader2();
        settingLoader.setListener(new MessageSettingResultListener(this));
        noticeDetailListener = new MessageSettingSwitchListener(this);
        // The stored state is drawn before the listener is attached on the next line, so this
        // first draw is not handled as a user toggle.
        showNoticeDetailState();
        noticeDetailSwitch.setOnCheckedChangeListener(noticeDetailListener);
        // The stored style may be stale; the server's value replaces it when it comes.
        settingLoader.load(getApplicationContext());
    }

    /** Shows the stored notification style without sending it back to the server. */
    private void showNoticeDetailState() {
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        int state = SettingPreferences.getSettingValue(this, SettingPreferences.noticeDetailKeyPrefix + uid,
                SettingPreferences.defaultState);
        // Detaching first stops setChecked from firing the listener, so a redraw is not treated as
        // a change the user made.
        noticeDetailSwitch.setOnCheckedChangeListener(null);
        noticeDetailSwitch.setChecked(state == 1);
        noticeDetailSwitch.setOnCheckedChangeListener(noticeDetailListener);
    }

    private void onLoaded(Result result) {
        // A status other than 1 that carries a non-empty message is toasted. The switch is redrawn
        // from preferences whether the load succeeded or not.
        if (result.getStatus() != 1 && !TextUtils.isEmpty(result.getMessage())) {
            ToastUtils2.showToast(this, result.getMessage());
        }
        showNoticeDetailState();
    }

    /**
     * Lets the listener classes get the activity as a Context without holding a separate
     * reference.
     */
    public static Context getActivityContext(MessageSettingActivity activity) {
        return activity;
    }

    public static DataLoader2 getSettingLoader(MessageSettingActivity activity) {
        return activity.settingLoader;
    }

    public static void handleLoadSuccess(MessageSettingActivity activity, Result result) {
        activity.onLoaded(result);
    }

    /** Called after a load or a stored change that failed. */
    public static void handleLoadFailure(MessageSettingActivity activity, Result result) {
        activity.onLoaded(result);
    }
}

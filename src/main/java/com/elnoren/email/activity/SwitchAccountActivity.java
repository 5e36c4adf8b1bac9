/*
 * Lists the accounts bound to the current session and signs in with the one the user picks.
 * SwitchAccountClickListener handles the pick, and the static hooks let it clear the current
 * connection and account, look up server info by email and start switchAccount. switchAccount
 * checks the network, shows a loading dialog and runs a SwitchAccountLoginTask. onAccountSwitched
 * saves the new account as the current binding and opens the inbox screen.
 */
package com.elnoren.email.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elnoren.email.R;
import com.elnoren.email.bean.AccountBind;
import com.elnoren.email.bean.ServerInfo;
import app.email.adapter.AccountAdapter;
import app.email.common.AccountManager2;
import app.email.dao.AccountDao;
import app.email.listener.SwitchAccountClickListener;
import app.email.listener.SwitchAccountLoginTask;
import com.elnoren.email.utils.ConnectionManager;
import app.email.dao.ServerDao;
import com.elnoren.email.enums.Account;
import app.email.common.SessionManager;
import app.common.util.NetworkUtils;
import app.email.common.PreferenceStore;
import com.elnoren.email.utils.ResourceUtils;
import com.elnoren.email.utils.TaskExecutor;
import com.elnoren.email.utils.ToastUtils;

/**
 * 切换账号 <br>
 */

public class SwitchAccountActivity extends BaseActivity implements
        View.OnClickListener {

    private ListView userList;
    Dialog loadingDialog;
    public AccountAdapter accountAdapter;
    public Dialog switchDialog;
    public PreferenceStore configStore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_account;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        // The spConfigInfo store is created first because saveAccountBind reads the uid and login
        // name from it.
        configStore = new PreferenceStore(this, "spConfigInfo");
        userList = (ListView) findViewById(R.id.userListLv);
        setActionBarButtonVisible(false);
        setActionBarIconVisible(false);
        setActionBarTitle(ResourceUtils.getString(this, R.string.switch_account));
    }

    /**
     * The adapter is attached before loadAccounts fills it, and the click listener is bound only
     * after the list has data.
     */
    @Override
    protected void initData() {
        accountAdapter = new AccountAdapter(this);
        userList.setAdapter(accountAdapter);
        loadAccounts();
        bindItemClick();
    }

    private void bindItemClick() {
        initActionBar();
        userList.setOnItemClickListener(new SwitchAccountClickListener(this));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * A new ServerDao is made per lookup; the result is the stored server entry for that email.
     */
    private ServerInfo fetchServerInfo(String email) {
        ServerDao serverInfoLoader = new ServerDao(
                SwitchAccountActivity.this);
        return serverInfoLoader.getServer(email);
    }

    private void loadAccounts() {
        AccountDao accountBinder = new AccountDao(SwitchAccountActivity.this);
        // Only accounts bound under the current session's study uid are listed.
        accountAdapter.replaceItems(accountBinder.queryUsers(SessionManager.getInstance().getStudyUid(SwitchAccountActivity.this)));
    }

    /**
     * Marks the account whose uid and login name are in the config store as the current binding
     * for this session's study uid.
     */
    final void saveAccountBind() {
        AccountDao accountBinder = new AccountDao(SwitchAccountActivity.this);
        AccountBind bind = new AccountBind();
        bind.setCurrent(Account.CURRENT.getDefaultValue());
        bind.setUid(configStore.getInt("sp_uid"));
        bind.setStudyUid(SessionManager.getInstance().getStudyUid(SwitchAccountActivity.this));
        bind.setLoginName(configStore.getString("sp_userName"));
        accountBinder.saveBind(bind);
    }

    private void switchAccount(final ServerInfo serverInfo) {
        // Without a network only a toast is shown and no login starts; otherwise the loading
        // dialog stays up while the login task runs.
        if (!NetworkUtils.isNetworkAvailable(SwitchAccountActivity.this)) {
            ToastUtils.showToastById(SwitchAccountActivity.this, R.string.net_err);
        } else {
            showLoading(R.string.logining_message);
            TaskExecutor.submit(new SwitchAccountLoginTask(this, serverInfo));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /** Drops the connection and the account in use before another one signs in. */
    public static void logoutCurrent(SwitchAccountActivity activity) {
        ConnectionManager.getInstance().reset();
        AccountManager2.reset();
    }

    public static ServerInfo findServerInfo(SwitchAccountActivity activity, String email) {
        return activity.fetchServerInfo(email);
    }

    /**
     * Starts switchAccount with the given server info.
     */
    public static void applyServerInfo(SwitchAccountActivity activity, ServerInfo serverInfo) {
        activity.switchAccount(serverInfo);
    }

    /** The account switched to is bound as the current one and the inbox opens. */
    public static void onAccountSwitched(SwitchAccountActivity activity) {
        activity.saveAccountBind();
        activity.goToHome();
    }

    final void goToHome() {
        Intent intent = new Intent(SwitchAccountActivity.this, EmailPullHomeActivity.class);
        startActivity(intent);
        finish();
    }
}

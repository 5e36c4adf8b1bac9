package com.elnoren.email.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elnoren.email.R;
import com.elnoren.email.adapter.SwitchAccountAdapter;
import com.elnoren.email.bean.AccountBind;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.dao.AccountBinder;
import com.elnoren.email.dao.ServerInfoLoader;
import com.elnoren.email.enums.Account;
import com.elnoren.email.manager.SessionManager;
import com.elnoren.email.utils.NetworkUtils;
import com.elnoren.email.utils.PrefsHelper;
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
    SwitchAccountAdapter accountAdapter;
    PrefsHelper configStore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_account;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initViews();
        onPostInit();
    }

    @Override
    protected void initViews() {
        // Reads the same "spConfigInfo" preferences as the search screen; saveAccountBind takes
        // the uid and user name from here.
        configStore = new PrefsHelper(this, "spConfigInfo");
        userList = (ListView) findViewById(R.id.userListLv);
        setActionBarButtonVisible(false);
        setActionBarIconVisible(false);
        setActionBarTitle(ResourceUtils.getString(this, R.string.switch_account));
    }

    @Override
    protected void onPostInit() {
        accountAdapter = new SwitchAccountAdapter(this);
        userList.setAdapter(accountAdapter);
        loadAccounts();
        bindItemClick();
    }

    private void bindItemClick() {
        // The action bar is set up again here, after the title and visibility were set in
        // initViews.
        initActionBar();
        userList.setOnItemClickListener(new AccountItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
    }

    private ServerInfo fetchServerInfo(String email) {
        ServerInfoLoader serverInfoLoader = new ServerInfoLoader(
                SwitchAccountActivity.this);
        return serverInfoLoader.getServerInfo(email);
    }

    private void loadAccounts() {
        AccountBinder accountBinder = new AccountBinder(SwitchAccountActivity.this);
        // Unlike the settings screen, the list from getUsers is passed to the adapter even when it
        // is empty or null.
        accountAdapter.setUsers(accountBinder.getUsers(SessionManager.getInstance().getStudyUid(SwitchAccountActivity.this)));
    }

    /**
     * The saved binding is marked as the current account for the present study uid, using the uid
     * and user name now stored in preferences.
     */
    final void saveAccountBind() {
        AccountBinder accountBinder = new AccountBinder(SwitchAccountActivity.this);
        AccountBind bind = new AccountBind();
        bind.setCurrent(Account.CURRENT.getDefaultValue());
        bind.setUid(configStore.getInt("sp_uid"));
        bind.setStudyUid(SessionManager.getInstance().getStudyUid(SwitchAccountActivity.this));
        bind.setLoginName(configStore.getString("sp_userName"));
        accountBinder.saveBind(bind);
    }

    private void switchAccount(final ServerInfo serverInfo) {
        // Without a network only a toast is shown and no task starts, so the loading dialog is
        // never opened.
        if (!NetworkUtils.isNetworkAvailable(SwitchAccountActivity.this)) {
            ToastUtils.showToastById(SwitchAccountActivity.this, R.string.net_err);
        } else {
            showLoadingDialog(R.string.logining_message);
            TaskExecutor.submit(new SwitchAccountTask(this, serverInfo));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    final void goToHome() {
        // Unlike the server settings screen, no FLAG_ACTIVITY_CLEAR_TOP is added, so screens
        // already below remain in the back stack.
        Intent intent = new Intent(SwitchAccountActivity.this, EmailPullHomeActivity.class);
        startActivity(intent);
        finish();
    }
}

/*
 * Binds an additional mailbox from an address and password. The bind button unlocks once both
 * fields report text through their listeners. A valid submission builds a ServerInfo from the two
 * values and runs AddAccountLoginTask behind a loading dialog. The task receives the activity.
 * saveServerInfoFor, saveAccountBind and startEmailPullHome are the steps it can call to store the
 * server row, record the binding and open the inbox.
 */
package com.elnoren.email.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.elnoren.email.R;
import com.elnoren.email.bean.AccountBind;
import com.elnoren.email.bean.ServerInfo;
import app.email.dao.AccountDao;
import com.elnoren.email.enums.Account;
import app.email.common.SessionManager;
import app.common.util.NetworkUtils;
import app.email.listener.AddAccountClearListener;
import app.email.listener.AddAccountInputListener;
import com.elnoren.email.utils.ResourceUtils;
import com.elnoren.email.utils.ServerUtils;
import com.elnoren.email.utils.StringUtils;
import com.elnoren.email.utils.TaskExecutor;
import com.elnoren.email.utils.ToastUtils;
import com.elnoren.email.view.AutoClearEditText;
import com.elnoren.email.view.EmailAutoCompleteView;

/**
 * 绑定新邮箱页
 */
public class AddAccountActivity extends BaseActivity implements View.OnClickListener {
    String password;// 登录密码
    private String email;// 登录邮箱
    private EmailAutoCompleteView emailInput;// 邮箱地址
    private AutoClearEditText passwordInput;// 邮箱密码
    /**
     * Set by the static helpers from the input listeners. Both must be true for updateBindButton
     * to enable binding.
     */
    boolean emailFilled, passwordFilled;
    private Button bindButton;// 绑定邮箱按钮

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_account;
    }

    @Override
    protected void initViews() {
        emailInput = (EmailAutoCompleteView) findViewById(R.id.et_account);
        passwordInput = (AutoClearEditText) findViewById(R.id.et_password);
        passwordInput.initClearButton();
        bindButton = (Button) findViewById(R.id.bt_bind);
        showBackArrow(false);
        showLeftTitle(false);
        setActionBarTitle(ResourceUtils.getString(this, R.string.bind_email));
        initActionBar();
        emailInput.setOnEditorTextChangedListener(new AddAccountInputListener(this));
        // The password field reports changes through setOnTextChangeListener, a different hook
        // from the email field's.
        passwordInput.setOnTextChangeListener(new AddAccountClearListener(this));
        bindButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Lets AddAccountInputListener, which holds the activity, record whether the address field has
     * text.
     */
    public static void setEmailFilled(AddAccountActivity activity, boolean filled) {
        activity.emailFilled = filled;
    }

    /** The password field, the one with the clear button. */
    public static void setClearTextFilled(AddAccountActivity activity, boolean filled) {
        activity.passwordFilled = filled;
    }

    public static void updateConfirmState(AddAccountActivity activity) {
        activity.updateBindButton();
    }

    /**
     * Enables the button with the blue background only when both flags are true. Otherwise it is
     * disabled with the bind background.
     */
    final void updateBindButton() {
        if (emailFilled && passwordFilled) {
            bindButton.setEnabled(true);
            bindButton.setBackgroundResource(R.drawable.shape_blue_bg);
        } else {
            bindButton.setEnabled(false);
            bindButton.setBackgroundResource(R.drawable.account_bind_bg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_bind && checkInput()) {
            login();
        }
    }

    /**
     * @return true 输入合法 false 输入非法
     */
    private boolean checkInput() {
        // The trimmed values are kept in fields for login. The checks run in order, and the first
        // failure shows one toast and returns false.
        email = emailInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        if (!NetworkUtils.isNetworkAvailable(AddAccountActivity.this)) {
            ToastUtils.show(AddAccountActivity.this, ResourceUtils.getString(this, R.string.net_err));
        } else if (!StringUtils.isEmail(email)) {
            ToastUtils.show(AddAccountActivity.this, R.string.please_input_correct_email_address);
        } else if (TextUtils.isEmpty(email)) {
            ToastUtils.show(AddAccountActivity.this, R.string.email_not_null);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(AddAccountActivity.this, R.string.password_not_null);
        } else {
            return true;
        }
        return false;
    }

    private void login() {
        showLoading(R.string.logining_message);
        // ServerUtils derives the server settings from the address and password alone. No server
        // fields are typed on this screen.
        ServerInfo serverInfo = ServerUtils.createServerInfo(email, password);
        TaskExecutor.execute(new AddAccountLoginTask(this, serverInfo));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 跳转到 home 页
    final void startEmailPullHome() {
        Intent intent = new Intent(this, EmailPullHomeActivity.class);
        // CLEAR_TOP reuses an inbox already in the stack and drops the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // 保存邮箱账号信息
    final void saveAccountBind() {
        AccountDao accountBinder = new AccountDao(this);
        AccountBind accountBind = new AccountBind();
        // The new binding is marked with Account.CURRENT's default. Its uid and login name come
        // from preferences.
        accountBind.setCurrent(Account.CURRENT.getDefaultValue());
        accountBind.setUid(preferences.getInt("sp_uid"));
        accountBind.setStudyUid(SessionManager.getInstance().getStudyUid(this));
        accountBind.setLoginName(preferences.getString("sp_userName"));
        accountBinder.saveBind(accountBind);
    }

    public static void saveServerInfoFor(AddAccountActivity activity, ServerInfo serverInfo) {
        activity.saveServerInfo(serverInfo);
    }

    /**
     * 保存服务器信息
     *
     * @param serverInfo 服务器信息
     */
    private void saveServerInfo(ServerInfo serverInfo) {
        // The uid is read back only after the insert, then written into the object. The row is
        // updated with it before the account is marked current.
        ServerUtils.insertServerInfo(this, serverInfo);
        serverInfo.setUid(ServerUtils.queryUid(this, serverInfo));
        ServerUtils.updateServerInfo(this, serverInfo);
        ServerUtils.setCurrentAccount(this, serverInfo, true);
    }
}

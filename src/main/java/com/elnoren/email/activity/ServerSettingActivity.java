/*
 * Lets the user review and submit the IMAP and SMTP settings of the account passed in the intent
 * as "user". The stored server entry for the user's login name is loaded, then applyServerInfo
 * writes it in as the SMTP settings and derives matching IMAP settings from it. The form fields
 * are filled from the user only after that, so they show the derived values. On submit the input
 * is checked, a ServerConnectTask runs with the SMTP login name and password, and the static hooks
 * let that flow save the account binding and open the inbox screen.
 */
package com.elnoren.email.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.AccountBind;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.bean.User;
import app.email.dao.AccountDao;
import app.email.dao.ServerDao;
import app.email.listener.ServerConnectTask;
import com.elnoren.email.enums.Account;
import com.elnoren.email.enums.ProtocolType;
import com.elnoren.email.enums.ServerConnectionType;
import com.elnoren.email.enums.ServerType;
import app.email.common.SessionManager;
import app.common.util.NetworkUtils;
import com.elnoren.email.utils.ResourceUtils;
import com.elnoren.email.utils.TaskExecutor;
import com.elnoren.email.utils.ToastUtils;
import com.elnoren.email.view.EmailAutoCompleteView;

/**
 * 邮箱服务器设置
 */
public class ServerSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView, sendButton;
    private ImageView backButton;
    private EditText imapServerEdit, imapPwdEdit, imapPortEdit;
    private EmailAutoCompleteView imapUserEdit;
    private CheckBox imapSslCheck;
    private EditText smtpServerEdit, smtpPwdEdit, smtpPortEdit;
    private EmailAutoCompleteView smtpUserEdit;
    private CheckBox smtpSslCheck;

    private User user;
    /**
     * Reads stored server entries by email, created in initViews before first use.
     */
    private ServerDao serverInfoLoader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_server_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initViews() {
        serverInfoLoader = new ServerDao(this);
        // The user must be in the intent; every step below reads it without a null check.
        user = (User) getIntent().getSerializableExtra("user");
        titleView = (TextView) findViewById(R.id.tv_actionbar);
        backButton = (ImageView) findViewById(R.id.iv_jiantou);
        sendButton = (TextView) findViewById(R.id.actionbar_tv_send);
        imapServerEdit = (EditText) findViewById(R.id.et_imap_server);
        imapUserEdit = (EmailAutoCompleteView) findViewById(R.id.et_imap_username);
        imapPwdEdit = (EditText) findViewById(R.id.et_imap_pwd);
        imapPortEdit = (EditText) findViewById(R.id.et_imap_server_port);
        imapSslCheck = (CheckBox) findViewById(R.id.cb_imap_ssl);
        smtpServerEdit = (EditText) findViewById(R.id.et_stmp_server);
        smtpUserEdit = (EmailAutoCompleteView) findViewById(R.id.et_stmp_username);
        smtpPwdEdit = (EditText) findViewById(R.id.et_stmp_pwd);
        smtpPortEdit = (EditText) findViewById(R.id.et_stmp_server_port);
        smtpSslCheck = (CheckBox) findViewById(R.id.cb_stmp_ssl);
        titleView.setText(ResourceUtils.getString(this, R.string.server_setting));
        setActionBarIconVisible(false);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText(ResourceUtils.getString(this, R.string.commit));
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // applyServerInfo must run before the fields are filled, because it replaces the user's
        // server data that they display.
        ServerInfo serverInfo = fetchServerInfo(user.getLoginName());
        applyServerInfo(serverInfo);
        imapServerEdit.setText(user.getIMAPInfo().getServerName());
        // Server names are shown but locked; only the port, login name and password fields stay
        // editable.
        imapServerEdit.setEnabled(false);
        if (!TextUtils.isEmpty(user.getIMAPInfo().getServerName())) {
            // Puts the cursor after the server name text; skipped when the name is empty.
            imapServerEdit.setSelection(user.getIMAPInfo().getServerName().length());
        }
        imapPortEdit.setText(String.valueOf(user.getIMAPInfo().getPort()));
        imapUserEdit.setText(user.getIMAPInfo().getLoginName());
        imapPwdEdit.setText(user.getIMAPInfo().getPassword());
        imapSslCheck.setChecked(false);
        smtpServerEdit.setText(user.getSTMPInfo().getServerName());
        smtpServerEdit.setEnabled(false);
        smtpPortEdit.setText(String.valueOf(user.getSTMPInfo().getPort()));
        smtpUserEdit.setText(user.getSTMPInfo().getLoginName());
        smtpPwdEdit.setText(user.getSTMPInfo().getPassword());
        smtpSslCheck.setChecked(false);
    }

    private ServerInfo fetchServerInfo(String email) {
        return serverInfoLoader.getServer(email);
    }

    /**
     * The stored entry becomes the SMTP settings; the IMAP settings copy its login, password, uid
     * and connection type and rename the server, so a name like smtp.mail becomes imap.mail.
     */
    private void applyServerInfo(ServerInfo info) {
        user.setSTMPInfo(info);
        ServerInfo imap = new ServerInfo();
        imap.setServerName(info.getServerName().replace("smtp", "imap"));
        // An encrypted connection type picks the IMAP default encrypted port, any other type the
        // plain IMAP default port.
        imap.setPort(ServerConnectionType.ENCRYPTION.getConnectionType() == info.getConnectionType() ? ServerType.IMAP
                .getDefaultEncryptPort() : ServerType.IMAP.getDefaultPort());
        imap.setProtocol(ProtocolType.IMAP.getProtocol());
        imap.setLoginName(info.getLoginName());
        imap.setConnectionType(info.getConnectionType());
        imap.setUid(info.getUid());
        imap.setPassword(info.getPassword());
        imap.setValidate(true);
        user.setIMAPInfo(imap);
        // The user's own uid, login name and password are taken from the server entry too, so they
        // match both server settings.
        user.setUid(info.getUid());
        user.setLoginName(info.getLoginName());
        user.setPassword(info.getPassword());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_jiantou) {
            finish();
        } else if (id == R.id.actionbar_tv_send) {
            if (validateInput()) {
                login();
            }
        }
    }

    /**
     * Checks run in order and only the first failure is shown: network first, then SMTP name and
     * password, then IMAP name and password; true only when all pass.
     */
    private boolean validateInput() {
        boolean result = false;
        String smtpName = smtpUserEdit.getText().toString();
        String smtpPwd = smtpPwdEdit.getText().toString();
        String imapName = imapUserEdit.getText().toString();
        String imapPwd = imapPwdEdit.getText().toString();
        Context context = ServerSettingActivity.this;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, ResourceUtils.getString(context, R.string.net_err));
        } else if (TextUtils.isEmpty(smtpName)) {
            ToastUtils.showToastById(context, R.string.email_not_null);
        } else if (TextUtils.isEmpty(smtpPwd)) {
            ToastUtils.showToastById(context, R.string.password_not_null);
        } else if (TextUtils.isEmpty(imapName)) {
            ToastUtils.showToastById(context, R.string.email_not_null);
        } else if (TextUtils.isEmpty(imapPwd)) {
            ToastUtils.showToastById(context, R.string.password_not_null);
        } else {
            result = true;
        }
        return result;
    }

    public void login() {
        // Only the SMTP name and password are passed on; the IMAP fields are checked but not sent
        // from here.
        final String email = smtpUserEdit.getText().toString();
        final String password = smtpPwdEdit.getText().toString();
        showLoading(R.string.logining_message);
        TaskExecutor.submit(new ServerConnectTask(this, email, password));
    }

    /**
     * Saves a binding marked current, taking the uid and login name from the preferences store and
     * the study uid from the session.
     */
    final void saveAccountBind() {
        AccountDao accoutBinder = new AccountDao(ServerSettingActivity.this);
        AccountBind accoutBind = new AccountBind();
        accoutBind.setCurrent(Account.CURRENT.getDefaultValue());
        accoutBind.setUid(preferences.getInt("sp_uid"));
        accoutBind.setStudyUid(SessionManager.getInstance().getStudyUid(ServerSettingActivity.this));
        accoutBind.setLoginName(preferences.getString("sp_userName"));
        accoutBinder.saveBind(accoutBind);
    }

    /**
     * Static entry that runs saveAccountBind on the given activity.
     */
    public static void saveServerSettings(ServerSettingActivity activity) {
        activity.saveAccountBind();
    }

    public static void onServerSettingSaved(ServerSettingActivity activity) {
        activity.goToHome();
    }

    final void goToHome() {
        Intent intent = new Intent(ServerSettingActivity.this,
                EmailPullHomeActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing inbox screen in the task is brought forward
        // and the screens above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}

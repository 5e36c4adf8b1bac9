/*
 * Lets the user enter incoming (IMAP or POP) and outgoing (SMTP) server settings by hand. The
 * fields are prefilled from AppConstants.sendServerInfo and receiveServerInfo. On commit it
 * validates the fields and replaces both global ServerInfo objects with what was typed. It then
 * resets the shared connection and runs a ServerSettingTask with the send username and password.
 * Static accessors give the listener and task classes the port fields, the protocol radios, and
 * the save and navigation steps. isNewAccount reports whether the flow should end in the inbox
 * (openMainPage) or the study editor (returnToSettings).
 */
package com.elnoren.email.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.AccountBind;
import app.email.core.cover.AppConstants;
import app.email.dao.AccountDao;
import app.email.listener.ServerSettingTask;
import app.email.listener.ServerTypeCheckListener;
import app.email.listener.SmtpEncryptionCheckListener;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.enums.Account;
import com.elnoren.email.enums.ProtocolType;
import app.email.common.AccountManager2;
import com.elnoren.email.enums.ServerConnectionType;
import com.elnoren.email.enums.ServerType;
import app.email.common.SessionManager;
import com.elnoren.email.utils.ConnectionManager;
import app.common.util.NetworkUtils;
import com.elnoren.email.utils.ResourceUtils;
import com.elnoren.email.utils.TaskExecutor;
import com.elnoren.email.utils.ToastUtils;
import com.elnoren.email.view.EmailAutoCompleteView;

public class AccountServerSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Prefilled with the send login name and required by validateInput.
     */
    private EmailAutoCompleteView nicknameInput;// 邮箱昵称
    private EmailAutoCompleteView receiverUsername;// 接收邮箱用户名
    private EditText receiverPassword;// 接收邮箱密码
    private EditText receiverServer;// 接收邮箱服务器地址
    /**
     * Package-visible and exposed through getPortEditText, so the receive SSL listener can change
     * the port.
     */
    EditText receiverPort;// 接收邮箱端口
    private CheckBox receiverSsl;// 接收邮箱 ssl
    private EmailAutoCompleteView sendUsername;// 发送邮箱用户名
    private EditText sendPassword;// 发送邮箱密码
    private EditText sendServer;// 发送邮箱服务器地址
    /**
     * Exposed through getSmtpPortEditText for the SMTP encryption listener.
     */
    EditText sendPort;// 发送邮箱端口
    private CheckBox sendSsl;// 发送邮箱 ssl
    /**
     * IMAP is checked in initViews. The radios are exposed as CompoundButton through
     * getImapCheckBox and getPop3CheckBox.
     */
    RadioButton imapRadio;// 选择 imap 协议类型
    RadioButton popRadio;// 选择 pop 协议类型

    private TextView actionBarTitle;
    private TextView sendButton;
    private ImageView backButton;

    boolean fromStudy;
    public static final String EXTRA_FROM_STUDY = "from_study";
    private String emailAddress;
    public static final String EXTRA_EMAIL_ADDRESS = "email_address";

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_server_setting;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // Missing extras leave fromStudy false and emailAddress null.
        fromStudy = intent.getBooleanExtra(EXTRA_FROM_STUDY, fromStudy);
        emailAddress = intent.getStringExtra(EXTRA_EMAIL_ADDRESS);
        nicknameInput = (EmailAutoCompleteView) findViewById(R.id.et_email_nickname);
        receiverUsername = (EmailAutoCompleteView) findViewById(R.id.et_receiver_username);
        receiverPassword = (EditText) findViewById(R.id.et_receiver_pwd);
        receiverServer = (EditText) findViewById(R.id.et_receiver_server);
        receiverPort = (EditText) findViewById(R.id.et_receiver_server_port);
        receiverSsl = (CheckBox) findViewById(R.id.cb_receiver_ssl);
        sendUsername = (EmailAutoCompleteView) findViewById(R.id.et_send_username);
        sendPassword = (EditText) findViewById(R.id.et_send_pwd);
        sendServer = (EditText) findViewById(R.id.et_send_server);
        sendPort = (EditText) findViewById(R.id.et_send_server_port);
        sendSsl = (CheckBox) findViewById(R.id.cb_send_ssl);
        imapRadio = (RadioButton) findViewById(R.id.rb_imap);
        popRadio = (RadioButton) findViewById(R.id.rb_pop);
        backButton = (ImageView) findViewById(R.id.iv_jiantou);
        actionBarTitle = (TextView) findViewById(R.id.tv_actionbar);
        sendButton = (TextView) findViewById(R.id.actionbar_tv_send);
        showBackArrow(false);
        showLeftTitle(false);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText(ResourceUtils.getString(this, R.string.commit));
        actionBarTitle.setText(ResourceUtils.getString(this, R.string.server_setting));
        sendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // IMAP is preselected to match initData, which fills the receive port from IMAP defaults.
        imapRadio.setChecked(true);
    }

    @Override
    public void initData() {
        // initData reads AppConstants.sendServerInfo and receiveServerInfo without null checks, so
        // both must be set before this screen opens.
        nicknameInput.setText(AppConstants.sendServerInfo.getLoginName());
        if (!TextUtils.isEmpty(AppConstants.sendServerInfo.getLoginName())) {
            // Moves the cursor after the prefilled text. It is skipped for an empty name.
            nicknameInput.setSelection(AppConstants.sendServerInfo.getLoginName().length());// 光标放到末尾
        }
        // 发送服务器设置
        sendServer.setText(AppConstants.sendServerInfo.getServerName());
        // The stored int port is shown as text. A stored 0 appears as "0".
        sendPort.setText(String.valueOf(AppConstants.sendServerInfo.getPort()));
        sendPassword.setText(AppConstants.sendServerInfo.getPassword());
        sendUsername.setText(AppConstants.sendServerInfo.getLoginName());
        // The SSL box is only ever checked here, never cleared. An unencrypted send server leaves
        // it in its layout state.
        if (ServerConnectionType.ENCRYPTION.getConnectionType() == AppConstants.sendServerInfo
                .getConnectionType()) {
            sendSsl.setChecked(true);
        }

        // The receive port comes from the IMAP default ports rather than the stored port. The
        // stored connection type picks the encrypted or plain default.
        int receivePort;
        if (ServerConnectionType.ENCRYPTION.getConnectionType() == AppConstants.receiveServerInfo
                .getConnectionType()) {
            receivePort = ServerType.IMAP.getDefaultEncryptPort();
            receiverSsl.setChecked(true);
        } else {
            receivePort = ServerType.IMAP.getDefaultPort();
        }
        receiverPort.setText(String.valueOf(receivePort));
        // The receive host is guessed from the send host: every "smtp" substring becomes "imap". A
        // name starting "smtp." becomes one starting "imap.".
        String receiverServerAddress = AppConstants.sendServerInfo.getServerName().replace("smtp", "imap");
        receiverServer.setText(receiverServerAddress);
        // The receive credentials start as copies of the send credentials.
        receiverPassword.setText(AppConstants.sendServerInfo.getPassword());
        receiverUsername.setText(AppConstants.sendServerInfo.getLoginName());
    }

    private void bindListeners() {
        // Installed after initData, so the setChecked calls made while prefilling do not trigger
        // these listeners.
        sendSsl.setOnCheckedChangeListener(new SmtpEncryptionCheckListener(this));
        receiverSsl.setOnCheckedChangeListener(new ServerTypeCheckListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The back arrow only closes the screen. Commit submits only after validateInput passes.
        int id = v.getId();
        if (id == R.id.iv_jiantou) {
            finish();
        } else if (id == R.id.actionbar_tv_send && validateInput()) {
            submit();
        }
    }

    /**
     * Listener classes use these accessors to read or change protocol and port fields from
     * outside.
     */
    public static CompoundButton getImapCheckBox(AccountServerSettingActivity activity) {
        return activity.imapRadio;
    }

    public static CompoundButton getPop3CheckBox(AccountServerSettingActivity activity) {
        return activity.popRadio;
    }

    /** The receive server's port. */
    public static EditText getPortEditText(AccountServerSettingActivity activity) {
        return activity.receiverPort;
    }

    /**
     * The send-side counterpart of getPortEditText.
     */
    public static EditText getSmtpPortEditText(AccountServerSettingActivity activity) {
        return activity.sendPort;
    }

    /** An account bound here for the first time (not from the study platform) opens the inbox. */
    public static boolean isNewAccount(AccountServerSettingActivity activity) {
        return !activity.fromStudy;
    }

    /**
     * Lets the task, which receives this activity, store the binding record.
     */
    public static void onAccountSaved(AccountServerSettingActivity activity) {
        activity.saveAccountBind();
    }

    /**
     * Lets the task open the inbox and close this screen.
     */
    public static void openMainPage(AccountServerSettingActivity activity) {
        activity.startEmailPullHome();
    }

    /** Back to the study platform's mail editor that asked for the binding. */
    public static void returnToSettings(AccountServerSettingActivity activity) {
        activity.startEditEmail();
    }

    // 从设置服务器跳转到邮箱列表页
    final void startEmailPullHome() {
        Intent intent = new Intent(this, EmailPullHomeActivity.class);
        // CLEAR_TOP brings an existing inbox forward and removes the screens above it, instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // 从设置服务器跳转到编辑邮箱页
    final void startEditEmail() {
        Intent intent = new Intent(this, EditEmailActivity.class);
        intent.putExtra("emailAddress", emailAddress);
        intent.putExtra("editType", 2);
        startActivity(intent);
        finish();
    }

    /**
     * Checks run on the raw field text in order: network first, then nickname, send username and
     * password, and receive username and password. The first failure shows its toast and returns
     * false.
     */
    private boolean validateInput() {
        String nicknameStr = nicknameInput.getText().toString();
        String sendUsernameStr = sendUsername.getText().toString();
        String sendPasswordStr = sendPassword.getText().toString();
        String receiverUsernameStr = receiverUsername.getText().toString();
        String receiverPasswordStr = receiverPassword.getText().toString();

        if (!NetworkUtils.isNetworkAvailable(AccountServerSettingActivity.this)) {
            ToastUtils.show(AccountServerSettingActivity.this, ResourceUtils.getString(this, R.string.net_err));
        } else if (TextUtils.isEmpty(nicknameStr)) {
            ToastUtils.show(AccountServerSettingActivity.this, R.string.email_not_null);
        } else if (TextUtils.isEmpty(sendUsernameStr)) {
            ToastUtils.show(AccountServerSettingActivity.this, R.string.email_not_null);
        } else if (TextUtils.isEmpty(sendPasswordStr)) {
            ToastUtils.show(AccountServerSettingActivity.this, R.string.password_not_null);
        } else if (TextUtils.isEmpty(receiverUsernameStr)) {
            ToastUtils.show(AccountServerSettingActivity.this, R.string.email_not_null);
        } else if (TextUtils.isEmpty(receiverPasswordStr)) {
            ToastUtils.show(AccountServerSettingActivity.this, R.string.password_not_null);
        } else {
            return true;
        }
        return false;
    }

    /**
     * 使用发送服务器的用户名和密码登录
     */
    public void submit() {
        // The old session and connection are cleared before the task, so only this sign-in's
        // result is seen afterwards.
        AppConstants.mailSession = null;
        ConnectionManager.getInstance().reset();
        // Sign-in uses the send (SMTP) credentials, not the receive ones.
        String username = sendUsername.getText().toString().trim();
        String password = sendPassword.getText().toString().trim();
        // The servers as typed; the sign-in and the stored account use them.
        AppConstants.receiveServerInfo = typedServer(receiverServer, receiverPort, receiverSsl, receiverUsername, receiverPassword, ProtocolType.IMAP);
        AppConstants.sendServerInfo = typedServer(sendServer, sendPort, sendSsl, sendUsername, sendPassword, ProtocolType.SMTP);
        // AccountManager2 gets this activity as its context before the task runs.
        AccountManager2.setContext(this);
        showLoading(R.string.logining_message);
        TaskExecutor.execute(new ServerSettingTask(this, username, password));
    }

    /**
     * Copies one server's fields into a new ServerInfo with trimmed text and the given protocol.
     * The connection type is ENCRYPTION when the box is checked and NORMAL otherwise.
     */
    private static ServerInfo typedServer(EditText host, EditText port, CheckBox ssl, EditText user, EditText password, ProtocolType protocol) {
        ServerInfo info = new ServerInfo();
        info.setServerName(host.getText().toString().trim());
        String typedPort = port.getText().toString().trim();
        // Only 1 to 5 digits are parsed, so parseInt cannot overflow. For example, "993" becomes
        // 993, while "", "abc" or "123456" become 0.
        info.setPort(typedPort.matches("\\d{1,5}") ? Integer.parseInt(typedPort) : 0);
        info.setConnectionType(ssl.isChecked() ? ServerConnectionType.ENCRYPTION.getConnectionType() : ServerConnectionType.NORMAL.getConnectionType());
        info.setLoginName(user.getText().toString().trim());
        info.setPassword(password.getText().toString().trim());
        info.setProtocol(protocol.getProtocol());
        return info;
    }

    /**
     * Builds the binding record from preferences ("sp_uid", "sp_userName") and the session's study
     * uid, marked with Account.CURRENT's default. It is then saved through AccountDao.
     */
    final void saveAccountBind() {
        AccountDao accountBinder = new AccountDao(this);
        AccountBind accountBind = new AccountBind();
        accountBind.setCurrent(Account.CURRENT.getDefaultValue());
        accountBind.setUid(preferences.getInt("sp_uid"));
        accountBind.setStudyUid(SessionManager.getInstance().getStudyUid(this));
        accountBind.setLoginName(preferences.getString("sp_userName"));
        accountBinder.saveBind(accountBind);
    }
}

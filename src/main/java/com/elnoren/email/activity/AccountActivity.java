/*
 * Collects an email address and password, validates them and starts an AccountBindTask behind a
 * loading dialog. Before the task starts, the global mail session is cleared. When a message
 * reaches the activity's weak handler, the handler routes on whether AppConstants.mailSession is
 * set: to the inbox, to the study-platform mail editor, or to manual server setup. Input listeners
 * set two filled flags through the static helpers, and updateBindButton enables the bind button
 * only when both flags are true. When opened after an account was deleted, the screen prefills the
 * address from the intent, and back exits the whole app.
 */
package com.elnoren.email.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.elnoren.email.R;
import app.email.core.cover.AppConstants;
import app.email.common.AppActivityManager;
import com.elnoren.email.utils.ConnectionManager;
import app.common.util.NetworkUtils;
import app.email.listener.AccountAutoCompleteListener;
import app.email.listener.AccountTextWatcher;
import com.elnoren.email.utils.ResourceUtils;
import com.elnoren.email.utils.StringUtils;
import com.elnoren.email.utils.TaskExecutor;
import com.elnoren.email.utils.ToastUtils;
import com.elnoren.email.view.AutoClearEditText;
import com.elnoren.email.view.EmailAutoCompleteView;

import java.lang.ref.WeakReference;

//邮箱绑定 Activity
public class AccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bind-email screen. Routing after login depends on the "from_study" and
     * EXTRA_FROM_DELETE_ACCOUNT extras and on whether AppConstants.mailSession is set once the
     * bind task finishes.
     */
    String password, email;

    /**
     * Each field is paired with a filled flag below, which the listeners keep in step with its
     * text.
     */
    private EmailAutoCompleteView emailInput;// 邮箱账号
    private AutoClearEditText passwordInput;// 密码
    /**
     * Both flags must be true before updateBindButton enables binding. They start false unless
     * initViews prefills the address.
     */
    boolean emailFilled, passwordFilled;

    public Button bindButton;// 登录
    private boolean fromDeleteAccount;// 删除邮箱后跳转到改页面
    private boolean fromStudy;// 是否从学习平台跳转过来
    private String emailAddress;// 学习平台绑定的邮箱地址

    public static final String EXTRA_FROM_DELETE_ACCOUNT = "from_delete_account";
    public static final String EXTRA_EMAIL_ADDRESS = "email_address";
    /**
     * Created in initViews and holds the activity only weakly, so a pending message does not keep
     * a finished screen alive.
     */
    WeakHandler handler;

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_bind;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        fromStudy = intent.getBooleanExtra("from_study", fromStudy);
        emailAddress = intent.getStringExtra(EXTRA_EMAIL_ADDRESS);
        fromDeleteAccount = intent.getBooleanExtra(EXTRA_FROM_DELETE_ACCOUNT, fromDeleteAccount);
        handler = new WeakHandler(this);
        emailInput = (EmailAutoCompleteView) findViewById(R.id.et_account);
        passwordInput = (AutoClearEditText) findViewById(R.id.et_password);
        passwordInput.initClearButton();
        bindButton = (Button) findViewById(R.id.bt_bind);
        // This local shadows the field. After an account deletion it uses the address passed in
        // the intent; otherwise it uses the last saved login name from preferences.
        String emailAddress;
        if (fromDeleteAccount) {
            emailAddress = this.emailAddress;
        } else {
            emailAddress = preferences.getString("sp_userName");
        }
        if (!TextUtils.isEmpty(emailAddress)) {
            emailInput.setText(emailAddress);
            // A prefilled address counts as filled. The password flag is still false, so the
            // button stays disabled until the password listener sets it.
            emailFilled = true;
        }
        showBackArrow(false);
        showLeftTitle(false);
        setActionBarTitle(ResourceUtils.getString(this, R.string.bind_email));
        // This must run after bindButton and the flags are set. It gives the button its initial
        // state: disabled unless both flags are already true.
        updateBindButton();
        initActionBar();
        emailInput.setOnEditorTextChangedListener(new AccountAutoCompleteListener(this));
        passwordInput.setOnEditorTextChangedListener(new AccountTextWatcher(this));
        bindButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * These static helpers let the listener classes, which receive this activity, update its
     * flags. updateNextButton must follow to refresh the button.
     */
    public static void setEmailInputValid(AccountActivity activity, boolean valid) {
        activity.emailFilled = valid;
    }

    public static void setPasswordInputValid(AccountActivity activity, boolean valid) {
        activity.passwordFilled = valid;
    }

    public static void updateNextButton(AccountActivity activity) {
        activity.updateBindButton();
    }

    /**
     * Enabled state and background change together: the blue shape when both fields are filled,
     * the bind background otherwise.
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
        // Both values are trimmed and kept in fields. An address of only spaces becomes empty and
        // is rejected by the checks below.
        email = emailInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        // The checks run in order: network, address format, empty address, empty password. The
        // first one that fails shows its toast and the method returns false.
        if (!NetworkUtils.isNetworkAvailable(AccountActivity.this)) {
            ToastUtils.show(AccountActivity.this, ResourceUtils.getString(this, R.string.net_err));
        } else if (!StringUtils.isEmail(email)) {
            ToastUtils.show(AccountActivity.this, R.string.please_input_correct_email_address);
        } else if (TextUtils.isEmpty(email)) {
            ToastUtils.show(AccountActivity.this, R.string.email_not_null);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(AccountActivity.this, R.string.password_not_null);
        } else {
            return true;
        }
        return false;
    }

    private void login() {
        showLoading(R.string.logining_message);
        // Clearing the session first means the handler sees a session only if this attempt created
        // one.
        AppConstants.mailSession = null;
        ConnectionManager.getInstance().reset();
        // Runs in the background. The loading dialog shown above is dismissed in
        // WeakHandler.handleMessage.
        TaskExecutor.execute(new AccountBindTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void startEmailPullHome(Activity activity) {
        startActivity(new Intent(activity, EmailPullHomeActivity.class));
        // finish removes the bind screen, so back from the inbox does not return here.
        finish();
    }

    private void startEditEmail(Activity activity) {
        Intent intent = new Intent(activity, EditEmailActivity.class);
        // Forwards the address from the launching intent with editType 2 to the editor.
        intent.putExtra("emailAddress", emailAddress);
        intent.putExtra("editType", 2);
        startActivity(intent);
        finish();
    }

    private void startServerSetting(Activity activity) {
        Intent intent = new Intent(activity, AccountServerSettingActivity.class);
        // Passes fromStudy and the address on, so the server-setting screen can choose the same
        // destination after a manual setup.
        intent.putExtra("from_study", fromStudy);
        intent.putExtra(EXTRA_EMAIL_ADDRESS, emailAddress);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (fromDeleteAccount) {
            // With no account left to return to, back closes the whole app instead of the previous
            // screen.
            AppActivityManager.getInstance().exitApp();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A static nested class with a weak reference, so the handler holds no implicit reference to
     * the activity.
     */
    static class WeakHandler extends Handler {
        WeakReference<AccountActivity> activityRef;

        WeakHandler(AccountActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // If the activity has been collected, get returns null and the message is dropped
            // without routing.
            AccountActivity activity = activityRef.get();
            if (activity != null) {
                activity.dismissLoading();
                // A null session means automatic sign-in did not connect, so the user is sent to
                // enter server details by hand.
                if (AppConstants.mailSession == null) {
                    activity.startServerSetting(activity);
                } else {
                    if (activity.fromStudy) {
                        activity.startEditEmail(activity);
                    } else {
                        activity.startEmailPullHome(activity);
                    }
                }
            }
        }
    }
}

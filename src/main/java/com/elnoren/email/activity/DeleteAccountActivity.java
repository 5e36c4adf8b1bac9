/*
 * The list shows the users bound to the current study uid; the selection is kept in selectedUser
 * through selectAccount, and the delete button acts only when one is set. Deleting is split:
 * deleteAccount shows loading and starts a background check of the login name, and DeleteHandler,
 * on the main thread, removes the records and decides where to go next. The static accessors
 * expose private fields to code outside the class.
 */
package com.elnoren.email.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.AccountBind;
import com.elnoren.email.bean.User;

import java.lang.ref.WeakReference;

import app.email.adapter.AccountAdapter;
import app.email.common.AccountManager2;
import app.email.common.BackgroundExecutor;
import app.email.common.DialogUtils;
import app.email.common.SessionManager;
import app.email.dao.AccountDao;
import app.email.dao.ServerDao;
import app.email.listener.AccountItemClickListener;
import app.email.listener.AutoSelectFirstAccountTask;
import app.email.listener.CheckUserNameTask;
import app.email.listener.DeleteAccountDialogListener;

/**
 * Deletes a bound mail account: the accounts of the study account are listed (the first one
 * selected), the action bar button asks before deleting the selected one. Deleting the account in
 * use leads to the bind screen, from which Back leaves the app.
 */
public class DeleteAccountActivity extends BaseActivity {

    public AccountAdapter accountAdapter;
    public Dialog deleteDialog;
    public Handler handler;
    private ListView accountList;
    private User selectedUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_account;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        // Created in initViews, which runs on the main thread, so the handler's messages are
        // handled there.
        handler = new DeleteHandler(this);
        accountList = (ListView) findViewById(R.id.userListLv);
        initActionBar();
        setActionBarTitle(getString(R.string.delete_account));
        setActionBarIconVisible(false);
        TextView deleteButton = (TextView) findViewById(R.id.actionbar_tv_send);
        deleteButton.setText(R.string.delete);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No account selected means the click does nothing.
                if (selectedUser != null) {
                    deleteDialog = DialogUtils.showConfirmDialog(DeleteAccountActivity.this,
                            new DeleteAccountDialogListener(DeleteAccountActivity.this), getString(R.string.delete_account),
                            getString(R.string.cancel), getString(R.string.commit),
                            String.format(getString(R.string.delete_account_hint), selectedUser.getLoginName()));
                }
            }
        });
    }

    @Override
    protected void initData() {
        accountAdapter = new AccountAdapter(this);
        // Queried afresh each time, so calling initData again after a delete shows the list
        // without the removed account.
        accountAdapter.replaceItems(new AccountDao(this).queryUsers(SessionManager.getInstance().getStudyUid(this)));
        accountList.setAdapter(accountAdapter);
        accountList.setOnItemClickListener(new AccountItemClickListener(this));
        // Posted so the first-row selection runs on a later turn of the main thread, after the
        // list has taken its adapter.
        accountList.post(new AutoSelectFirstAccountTask(this));
    }

    public static ListView getAccountListView(DeleteAccountActivity activity) {
        return activity.accountList;
    }

    public static void selectAccount(DeleteAccountActivity activity, User user) {
        activity.selectedUser = user;
    }

    public static User getSelectedUser(DeleteAccountActivity activity) {
        return activity.selectedUser;
    }

    /** Looks the account's uid up off the main thread; the handler deletes it. */
    public static void deleteAccount(DeleteAccountActivity activity, String loginName) {
        // The handler closes this dialog whatever the check found.
        activity.showLoading(R.string.xlistview_header_hint_loading);
        BackgroundExecutor.execute(new CheckUserNameTask(activity, new AccountDao(activity), loginName));
    }

    /**
     * Removes the binding and the server settings of the checked account (arg1 its uid, obj its
     * login name); when it was the account in use (arg2 1) the bind screen opens.
     */
    static class DeleteHandler extends Handler {
        /**
         * A weak reference, so a message still queued after the screen closed does not keep it
         * alive; such a message is then dropped.
         */
        final WeakReference<DeleteAccountActivity> activityRef;

        DeleteHandler(DeleteAccountActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DeleteAccountActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.dismissLoading();
            String loginName = (String) msg.obj;
            // A negative uid means nothing to delete, though the screen still moves on or
            // refreshes below. E.g. with arg1 5, the binding for the study uid and login name
            // goes, then server row 5.
            if (msg.arg1 >= 0) {
                AccountBind bind = new AccountBind();
                bind.setStudyUid(SessionManager.getInstance().getStudyUid(activity));
                bind.setLoginName(loginName);
                new AccountDao(activity).deleteBind(bind);
                new ServerDao(activity).deleteServerById(msg.arg1);
            }
            // 1 means the deleted account was the one in use: the manager is reset, the bind
            // screen opens marked as coming from here, and this screen closes.
            if (msg.arg2 == 1) {
                AccountManager2.reset();
                Intent intent = new Intent(activity, AccountActivity.class);
                intent.putExtra(AccountActivity.EXTRA_FROM_DELETE_ACCOUNT, true);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // Otherwise the selection is cleared, so the button does nothing until a row is
                // chosen, and the list is reloaded.
                activity.selectedUser = null;
                activity.initData();
            }
        }
    }
}

/*
 * Shows the bound mail accounts and links to the add, switch and delete account screens. The
 * account list is reloaded from AccountDao on every resume, so changes made on those screens
 * appear on return. Item clicks go to a SettingItemClickListener, which can read the loaded users
 * through getUsers.
 */
package com.elnoren.email.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.R;
import app.email.adapter.AccountAdapter;
import app.email.listener.SettingItemClickListener;
import com.elnoren.email.bean.User;
import app.email.dao.AccountDao;
import app.email.common.SessionManager;
import com.elnoren.email.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView barPicView;
    private ListView settingList;
    /**
     * Replaced on each resume; it stays null until onResume first runs.
     */
    List<User> users;
    AccountAdapter accountAdapter;
    /**
     * Created while the field is initialised, before init runs, so the listener holds this
     * activity from the start.
     */
    AdapterView.OnItemClickListener itemClickListener = new SettingItemClickListener(this);

    /**
     * Returns the list from the last reload, which can be null before the first resume.
     */
    public static List<User> getUsers(SettingActivity activity) {
        return activity.users;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seting;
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
        titleView = (TextView) findViewById(R.id.tv_actionbar);
        barPicView = (ImageView) findViewById(R.id.bar_iv_pic);
        settingList = (ListView) findViewById(R.id.setting_lv);
        // The action bar is set up before the title text is written into its title view.
        initActionBar();
        findViewById(R.id.seting_add_account).setOnClickListener(this);
        findViewById(R.id.seting_switch_account).setOnClickListener(this);
        findViewById(R.id.seting_delete_account).setOnClickListener(this);
        titleView.setText(ResourceUtils.getString(this, R.string.setting));
        Context ctx = SettingActivity.this;
        barPicView.setVisibility(View.INVISIBLE);
        accountAdapter = new AccountAdapter(ctx);
        settingList.setAdapter(accountAdapter);
        settingList.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAccounts();
    }

    private void loadAccounts() {
        users = new ArrayList<User>();
        AccountDao accountBinder = new AccountDao(SettingActivity.this);
        // Only accounts bound under the current session's study uid are listed.
        users = accountBinder.queryUsers(SessionManager.getInstance().getStudyUid(SettingActivity.this));
        // The adapter's items are replaced with the new list.
        accountAdapter.replaceItems(users);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.seting_add_account) {
            startActivity(new Intent(SettingActivity.this,
                    AddAccountActivity.class));
        } else if (id == R.id.seting_switch_account) {
            startActivity(new Intent(SettingActivity.this,
                    SwitchAccountActivity.class));
        } else if (id == R.id.seting_delete_account) {
            startActivity(new Intent(SettingActivity.this,
                    DeleteAccountActivity.class));
        }
    }
}

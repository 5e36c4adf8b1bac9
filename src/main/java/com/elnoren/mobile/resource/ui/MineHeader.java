/*
 * Builds the header of my resources from an inflated layout and shows the current account's name.
 * Each clickable part gets its own listener object, built with this header. The root, the inner
 * header row, the avatar, the name, and the settings and refresh buttons each have one. These
 * listeners reach the MineHeaderListener set by setListener through the static getListener.
 * updateUser runs once during init and can be called again to show the current account.
 */
package com.elnoren.mobile.resource.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import app.resource.folder.MineHeaderAvatarListener;
import app.resource.folder.MineHeaderClickListener;
import app.resource.folder.MineHeaderClickListener2;
import app.resource.folder.MineHeaderNameListener;
import app.resource.folder.MineHeaderRefreshListener;
import app.resource.folder.MineHeaderSettingsListener;

/**
 * Header of my resources: the current user's avatar and name, a settings and a refresh button.
 */
public class MineHeader extends LinearLayout {

    public interface MineHeaderListener {
        void onHeaderClick();

        void onAvatarClick();

        void onNameClick();

        void onSettingsClick();

        void onRefresh();
    }

    /**
     * Null until setListener is called.
     */
    private MineHeaderListener listener;
    private ImageView avatarView;
    private TextView nameView;

    public MineHeader(Context context) {
        super(context);
        init(context);
    }

    public MineHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_mine_header, this, true);
        avatarView = findViewById(R.id.iv_mine_avatar);
        nameView = findViewById(R.id.tv_mine_name);
        // The root view and the inner ll_mine_header row get separate listeners.
        setOnClickListener(new MineHeaderClickListener2(this));
        findViewById(R.id.ll_mine_header).setOnClickListener(new MineHeaderClickListener(this));
        avatarView.setOnClickListener(new MineHeaderAvatarListener(this));
        nameView.setOnClickListener(new MineHeaderNameListener(this));
        findViewById(R.id.btn_mine_settings).setOnClickListener(new MineHeaderSettingsListener(this));
        findViewById(R.id.btn_mine_refresh).setOnClickListener(new MineHeaderRefreshListener(this));
        // Runs during construction, so the name is shown as soon as the header exists; the avatar
        // view is not filled here.
        updateUser();
    }

    /**
     * Shows the name of the account now logged in.
     */
    public void updateUser() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        // With no account, or a null or empty name, the guest string is shown.
        String name = account == null ? null : account.getName();
        nameView.setText(name == null || name.length() == 0 ? getContext().getString(R.string.mine_header_guest) : name);
    }

    public void setListener(MineHeaderListener listener) {
        this.listener = listener;
    }

    public static MineHeaderListener getListener(MineHeader header) {
        return header.listener;
    }
}

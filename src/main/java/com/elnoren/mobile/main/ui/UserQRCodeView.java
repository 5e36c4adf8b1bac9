/*
 * Builds a vertical, horizontally centred panel in code: name, QR image and invite-code text, then
 * two buttons, stacked in the order they are added. The constructor wires each interactive view to
 * a listener object that receives this view. Those listeners read the view's state back through
 * the static getters. setUserInfo fills the texts and image and stores the profile they read, so
 * it should run before the user can tap.
 */
package com.elnoren.mobile.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.UserProfile;

import app.clearcache.ui.InviteCodeCopyListener;
import app.clearcache.ui.QrCodePrimaryClickListener;
import app.clearcache.ui.QrCodeSecondaryClickListener;
import app.group.util.QrCodeUtils;

/**
 * 用户二维码视图：显示用户的名字、个人二维码和邀请码（长按复制），下面两个按钮交给监听者处理。
 */
public class UserQRCodeView extends LinearLayout {

    /**
     * Passed as the size argument for the QR bitmap on every setUserInfo call.
     */
    private static final int QR_SIZE = 600;

    /**
     * Kept for the string formatting in setUserInfo and handed to listeners through getContext.
     */
    private Context context;
    private UserProfile userInfo;
    /**
     * Null until setOnQRCodeClickListener is called; getListener returns it as it is.
     */
    private OnQRCodeClickListener listener;
    private TextView nameView;
    private ImageView qrCodeView;
    private TextView inviteCodeView;

    public UserQRCodeView(Context context) {
        this(context, null);
    }

    public UserQRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        nameView = new TextView(context);
        qrCodeView = new ImageView(context);
        inviteCodeView = new TextView(context);
        inviteCodeView.setOnLongClickListener(new InviteCodeCopyListener(this));
        Button primaryButton = new Button(context);
        primaryButton.setText(R.string.user_qrcode_primary);
        primaryButton.setOnClickListener(new QrCodePrimaryClickListener(this));
        Button secondaryButton = new Button(context);
        secondaryButton.setText(R.string.user_qrcode_secondary);
        secondaryButton.setOnClickListener(new QrCodeSecondaryClickListener(this));
        addView(nameView);
        addView(qrCodeView);
        addView(inviteCodeView);
        addView(primaryButton);
        addView(secondaryButton);
    }

    /** Shows the user's name, QR code and invite code. */
    public void setUserInfo(UserProfile userInfo) {
        this.userInfo = userInfo;
        nameView.setText(userInfo.getName());
        qrCodeView.setImageBitmap(QrCodeUtils.createUserInfoQrCode(userInfo.getUid(), QR_SIZE));
        inviteCodeView.setText(context.getString(R.string.user_qrcode_invite_code, userInfo.getInviteCode()));
    }

    public void setOnQRCodeClickListener(OnQRCodeClickListener listener) {
        this.listener = listener;
    }

    /**
     * These static getters give the click listeners access to private state. Each returns the
     * field as it is at the time of the call, so getUserInfo gives null before setUserInfo has
     * run.
     */
    public static OnQRCodeClickListener getListener(UserQRCodeView view) {
        return view.listener;
    }

    public static Context getContext(UserQRCodeView view) {
        return view.context;
    }

    public static UserProfile getUserInfo(UserQRCodeView view) {
        return view.userInfo;
    }

    public interface OnQRCodeClickListener {
        void onPrimaryClick();

        void onSecondaryClick();
    }
}

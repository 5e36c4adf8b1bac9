package com.elnoren.mobile.intelligentclassroom;

import android.app.Activity;
import android.os.Bundle;

import com.elnoren.mobile.R;

import app.common.dialog.CustomDialog;
import app.screenshare.NetExitClickListener;

/**
 * 推屏中切到移动网络时打开：提示后关闭悬浮窗并结束本页。
 */
public class StudentShowNetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitleResId(R.string.common_dialog_title);
        dialog.setMessageResId(R.string.ic_network_tip);
        dialog.setCancelable(false);
        dialog.setOkButton(R.string.sure, new NetExitClickListener(this));
        dialog.show();
    }
}

package com.elnoren.mobile.intelligentclassroom;

import android.app.Activity;
import android.os.Bundle;

import com.elnoren.mobile.R;

import app.common.dialog.CustomDialog;
import app.screenshare.FinishCancelListener;
import app.screenshare.FinishConfirmListener;

/**
 * 点击推屏悬浮窗后打开：询问结束推屏（移除悬浮窗）或继续推屏（恢复悬浮窗）。
 */
public class StudentShowFinishActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitleResId(R.string.common_dialog_title);
        dialog.setMessageResId(R.string.ic_finish_show_tip);
        dialog.setCancelable(false);
        dialog.setCancelButton(R.string.ic_finish_show, new FinishCancelListener(this));
        dialog.setOkButton(R.string.ic_continue_show, new FinishConfirmListener(this));
        dialog.show();
    }
}

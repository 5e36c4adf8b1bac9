/*
 * Click handler that sends a back press to SelReceiverActivity, so the button acts like the system
 * back key.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.SelReceiverActivity;

/**
 * 选择用户界面返回按钮监听器
 *
 */
public class SelReceiverBackListener implements View.OnClickListener {
    public final SelReceiverActivity activity;

    public SelReceiverBackListener(SelReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}

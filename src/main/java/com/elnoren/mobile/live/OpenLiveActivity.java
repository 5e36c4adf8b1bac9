/*
 * Checks the overlay permission on create. Without it, a dialog is shown whose button and
 * dismissal are handled by the OpenLive listeners. With it, the three intent extras go to
 * LiveLauncher and the page closes at once. The page itself only shows a back button.
 */
package com.elnoren.mobile.live;

import android.app.Activity;
import android.os.Bundle;

import app.common.dialog.CustomDialog;
import app.live.ui.ChatToastUtil;
import app.live.ui.LiveLauncher;
import app.live.ui.OpenLiveConfirmListener;
import app.live.ui.OpenLiveDismissListener;
import app.live.ui.OpenLiveFinishListener;

import com.elnoren.mobile.R;

/**
 * Page that opens a live broadcast ("showInvite", "source", "sourceKey"). A broadcast runs in the
 * float window, so without the permission to draw over other apps the user is asked to grant it
 * and the page closes.
 */
public class OpenLiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_live);
        findViewById(R.id.iv_back).setOnClickListener(new OpenLiveFinishListener(this));
        if (!ChatToastUtil.hasOverlayPermission(this)) {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setMessageResId(R.string.live_float_view_tip);
            dialog.setOkButton(getString(R.string.live_open_float), new OpenLiveConfirmListener(this));
            dialog.setOnDismissListener(new OpenLiveDismissListener(this));
            dialog.show();
            // Return keeps the launch from running without the permission; the activity stays open
            // under the dialog until a listener acts.
            return;
        }
        LiveLauncher.startLiveInvite(this, getIntent().getStringExtra("showInvite"),
                getIntent().getStringExtra("source"), getIntent().getStringExtra("sourceKey"));
        // The launcher has taken over, so this page is only a pass-through and leaves the back
        // stack.
        finish();
    }
}

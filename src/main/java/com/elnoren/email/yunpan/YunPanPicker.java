/*
 * One shared instance, created lazily while the class lock is held. It keeps no state, so pick
 * only builds the intent and starts the cloud disk list for a result.
 */
package com.elnoren.email.yunpan;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;

/**
 * Picks files of the user's cloud disk as mail attachments: the cloud disk opens in select mode
 * for a mail (comeFrom 1) and hands back, in the "data" bundle, the picked files as an
 * "emailYunAtt" list.
 */
public class YunPanPicker {

    private static final int EDIT_MODE_SELECT = 1;
    private static final int COME_FROM_EMAIL = 1;

    private static YunPanPicker instance;

    public static synchronized YunPanPicker getInstance() {
        if (instance == null) {
            instance = new YunPanPicker();
        }
        return instance;
    }

    public void pick(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CloudFileListActivity.class);
        intent.putExtra("editMode", EDIT_MODE_SELECT);
        intent.putExtra("maxSelect", CloudFragment.DEFAULT_MAX_SELECT);
        intent.putExtra("folderEnable", 0);
        intent.putExtra("titleClickAble", 1);
        intent.putExtra("comeFrom", COME_FROM_EMAIL);
        // The picked files arrive in the caller's onActivityResult under this same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}

/*
 * Builds a CustomDialog on the given activity from an alert's message and button titles, and shows
 * it when run. An empty or null ok or cancel title falls back to a localized string. The ok button
 * gets an OpenChatDialogListener that receives this runnable, and the owner and alertData fields
 * are package-visible. Cancel has no listener.
 */
package app.chat.group;

import android.app.Activity;
import android.text.TextUtils;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.push.po.AppAlertData;
import com.elnoren.mobile.push.po.AppAlertInfo;

/**
 * @title 应用程序提示运行
 */
public class AppAlertRunnable implements Runnable
{
    /**
     * Package-visible, like alertData, so code in this package that holds the runnable can reach
     * the handler and the alert payload.
     */
    final ChatCmdHandler owner;

    private final Activity activity;

    private final AppAlertInfo alertInfo;

    final AppAlertData alertData;

    /**
     * @title 构造器
     */
    public AppAlertRunnable(ChatCmdHandler owner,Activity activity, final AppAlertInfo alertInfo,
            final AppAlertData alertData)
    {
        this.owner = owner;
        this.activity = activity;
        this.alertInfo = alertInfo;
        this.alertData = alertData;
    }

    /**
     * @title 显示应用提示对话框
     * @introduce
     */
    public void run()
    {
        // A new dialog is created on each run, so running the same instance twice shows two
        // dialogs.
        CustomDialog openAppDialog = new CustomDialog(activity);
        String okButton = alertInfo.getOkTitle();
        // TextUtils.isEmpty is true for both null and "", so a missing title and a blank title
        // both fall back.
        if(android.text.TextUtils.isEmpty(okButton))
        {
            okButton = ChatCmdHandler.getContext(owner).getString(R.string.ok_button);
        }
        String cancalButton = alertInfo.getCancelTitle();
        if(android.text.TextUtils.isEmpty(cancalButton))
        {
            // The cancel fallback uses the localized cancel string.
            cancalButton = ChatCmdHandler.getBaseContext(owner).getString(R.string.cancel);
        }
        openAppDialog.setMessageText(alertInfo.getMsg());
        openAppDialog.setOkButton(okButton, new OpenChatDialogListener(this));
        // A null listener means the cancel button has no extra action of its own.
        openAppDialog.setCancelButton(cancalButton, null);
        openAppDialog.show();
    }
}

/*
 * Dialog button listener that exits the app through the tab activity, whichever button index it
 * receives.
 */
package app.clearcache.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.main.ui.MainTabActivity;

/** 对话框按钮点击监听器 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {

    public final MainTabActivity activity;

    public ExitConfirmListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored.
        MainTabActivity.exitApp(activity);
    }
}

/*
 * Updates the chat screen's input footer and offline banner to match the network state. When
 * refresh is set and the activity reports no connection, it marks the activity offline, shows the
 * banner and locks the footer. Otherwise it restores any pending text, unlocks input and picks the
 * hint. Nothing happens once the activity is finishing.
 */
package app.chat.group2;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class ChattingUiRunnable implements Runnable {

    public final ChattingActivity activity;
    public final boolean refresh;

    public ChattingUiRunnable(ChattingActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (activity.isFinishing())
            return;
        // Offline only counts when refresh is true. With refresh false, isNoNetWork is false even
        // without a connection, so the footer is re-enabled and its hint cleared.
        boolean isNoNetWork = refresh && !activity.isConnected();
        ChattingActivity.setNoNetWork(activity, isNoNetWork);
        if (isNoNetWork) {
            ChattingActivity.showNoNetWork(activity);
            activity.noNetWorkView.setVisibility(View.VISIBLE);
            // Besides disabling input, the keyboard is hidden and the footer panel reset, so
            // nothing stays open for editing while offline.
            activity.footerFragment.hideKeyboard();
            activity.footerFragment.resetFooterPanel();
            activity.footerFragment.setInputEnabled(false);
        } else {
            // The pending text is put back into the input only when it is non-empty; an empty or
            // null value leaves the current input text as it is.
            String toastText = ChattingActivity.getPendingText(activity);
            if (!TextUtils.isEmpty(toastText)) {
                activity.footerFragment.setInputText(toastText);
            }
            activity.footerFragment.setInputEnabled(true);
            activity.noNetWorkView.setVisibility(View.GONE);
            if (refresh){
                activity.footerFragment.setInputHint(activity.getInputHint());
            }else {
                activity.footerFragment.setInputHint("");
            }
        }
    }
}

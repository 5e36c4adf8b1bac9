/*
 * Shows the chatting activity's popup from its anchor view with end gravity, offset by −12dp
 * horizontally and −136dp vertically, converted to pixels for the activity. It then registers the
 * popup with DialogManager.
 */
package app.chat.group2;

import android.view.Gravity;

import app.common.dialog.DialogManager;
import app.common.util.DisplayUtils;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class ShowPopupRunnable implements Runnable {

    public final ChattingActivity activity;

    public ShowPopupRunnable(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.popupWindow.showAsDropDown(activity.anchorView, -DisplayUtils.dpToPx(activity, 12.0F), -DisplayUtils.dpToPx(activity, 136.0F), Gravity.END);
        DialogManager.getInstance().registerPopup(activity.popupWindow);
    }
}

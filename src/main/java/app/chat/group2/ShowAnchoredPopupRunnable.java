/*
 * Shows the fragment's popup below its anchor view with end gravity, shifted 12dp left and 136dp
 * up after dp-to-pixel conversion. It then registers the popup with DialogManager.
 */
package app.chat.group2;

import android.view.Gravity;

import app.common.dialog.DialogManager;
import app.common.util.DisplayUtils;

public class ShowAnchoredPopupRunnable implements Runnable {
    public final ChatRoomFragment owner;

    public ShowAnchoredPopupRunnable(ChatRoomFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.popupWindow.showAsDropDown(owner.anchorView, -DisplayUtils.dpToPx(owner.getContext(), 12.0F), -DisplayUtils.dpToPx(owner.getContext(), 136.0F), Gravity.END);
        DialogManager.getInstance().registerPopup(owner.popupWindow);
    }
}

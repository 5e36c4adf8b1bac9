/*
 * Popup with two choice rows that marks which of TYPE_MY_REPLY or TYPE_REPLY_ME is current, shown
 * at an anchor view in an activity. showPopup inflates the layout and wires both rows and the
 * background to listeners that hold this object. It then shows the window and registers it with
 * DialogManager. Choices reach callers through ReplyPopupListener, which the row listeners can
 * read through the static getListener.
 */
package app.group.listener2;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.cover.util.DensityUtil;
import app.cover.util.DialogManager;
import app.common.ui.popup.PopupUtils;

import com.elnoren.mobile.R;

public class ReplyPopupWindow {

    public static final int TYPE_MY_REPLY = 0;
    public static final int TYPE_REPLY_ME = 1;

    public final Activity activity;
    public final View anchor;
    public ReplyPopupListener listener;
    /**
     * Set to true by showPopup. It changes back only through setShowing.
     */
    public boolean showing = false;

    public PopupWindow popupWindow;

    public ReplyPopupWindow(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    public static ReplyPopupListener getListener(ReplyPopupWindow window) {
        return window.listener;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Static, and it returns the value it stores, so a listener can set and test the flag in one
     * expression.
     */
    public static boolean setShowing(ReplyPopupWindow window, boolean showing) {
        window.showing = showing;
        return showing;
    }

    public void showPopup(int type) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_myrelpy_pupwindow, null);
        // Each call makes a new window sized MATCH_PARENT both ways (-1) and replaces the field,
        // so dismiss() reaches only the latest window.
        popupWindow = new PopupWindow(contentView, -1, -1);
        contentView.findViewById(R.id.rlMyReply).setOnClickListener(new ActionClickListener3(this));
        contentView.findViewById(R.id.rlReplyme).setOnClickListener(new ProfileActionClickListener2(this));
        contentView.setOnClickListener(new ProfileSimpleClickListener(this));
        View markMyReplyView = contentView.findViewById(R.id.ivSelectMyReply);
        View markReplyMeView = contentView.findViewById(R.id.ivSelectReplyme);
        // The mark for TYPE_MY_REPLY is shown on the "my reply" row; any other type shows the
        // "reply me" mark.
        if (type == TYPE_MY_REPLY) {
            markMyReplyView.setVisibility(View.VISIBLE);
            markReplyMeView.setVisibility(View.INVISIBLE);
        } else {
            markMyReplyView.setVisibility(View.INVISIBLE);
            markReplyMeView.setVisibility(View.VISIBLE);
        }
        popupWindow.setOnDismissListener(new PopupDismissListener7(this));
        // A background drawable, outside touch and focus let taps outside the window and the back
        // key close it. The dismissal then reaches PopupDismissListener7.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // The window is shown at the anchor with an offset of minus 9 dp converted to pixels.
        PopupUtils.showAt(activity, anchor, popupWindow, -DensityUtil.dp2px(activity, 9.0f), true);
        DialogManager.getInstance().track(popupWindow);
        showing = true;
    }

    public void dismiss() {
        PopupWindow popupWindow = this.popupWindow;
        // Before the first showPopup there is no window, so this does nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setListener(ReplyPopupListener listener) {
        this.listener = listener;
    }

    public interface ReplyPopupListener {

        void onMyReplyClick();

        void onReplyMeClick();

        void onPopupDismissed();
    }
}

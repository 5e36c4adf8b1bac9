/*
 * Builds a full-screen popup at the bottom of the screen that offers resource, topic and cancel
 * choices, and passes the user's choice to a ForwardPopupCallback. showPopup gives each option a
 * click listener and the popup a dismiss listener; every one of them holds this helper and the
 * popup. The listeners read the callback only at click time, through getCallback, so setCallback
 * takes effect even if it is called after showPopup. The popup is registered with DialogManager
 * after it is shown.
 */
package app.group.listener;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.common.window.DialogManager;

public class ForwardPopupHelper {

    public final Context context;


    /**
     * Receiver for the popup's outcome. onDismiss also fires after a selection, because every
     * selection path dismisses the popup.
     */
    public interface ForwardPopupCallback {
        void onResourceSelected();

        void onTopicSelected();

        void onDismiss();
    }

    public View anchorView;

    public ForwardPopupCallback callback;

    public ForwardPopupHelper(View anchorView, Context context) {
        this.anchorView = anchorView;
        this.context = context;
    }


    /**
     * Static accessor used by the listener classes. It returns null when setCallback has not been
     * called.
     */
    public static ForwardPopupCallback getCallback(ForwardPopupHelper helper) {
        return helper.callback;
    }

    public void showPopup() {
        final PopupWindow popupWindow;

        final View customView = LayoutInflater.from(context).inflate(R.layout.layout_forward_select_res_group, null);

        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView textView = (TextView) customView.findViewById(R.id.tvResource);

        // Tapping the container around the options closes the popup without reporting a selection.
        customView.findViewById(com.fanzhou.R.id.rlContainer).setOnClickListener(new PopupDismissClickListener2(this, popupWindow));

        textView.setOnClickListener(new ResourceOptionClickListener(this, popupWindow));

        customView.findViewById(R.id.tvTopic).setOnClickListener(new TopicOptionClickListener(this, popupWindow));

        customView.findViewById(R.id.tvCancel).setOnClickListener(new CancelClickListener(this, popupWindow));

        popupWindow.setOnDismissListener(new PopupDismissListener2(this));

        // 设置点击弹窗外隐藏自身
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set along with outside-touchable so that touches outside the
        // content close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置焦点
        popupWindow.setFocusable(true);
        // 从底部弹出
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        DialogManager.getInstance().register(popupWindow);
    }

    public void setCallback(ForwardPopupCallback popupCallback) {
        this.callback = popupCallback;
    }
}

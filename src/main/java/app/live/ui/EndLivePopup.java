/*
 * Shows a full-screen popup of end-live options and performs the shared end-of-live steps.
 * showEndLiveOptionsWithDismiss inflates the layout, shows and registers the popup with
 * DialogManager, and wires the container and three buttons to listener objects that receive this
 * popup, the PopupWindow and, for the two option buttons, the caller's listener. onLiveEnded
 * reports the result code on a background thread unless it is -1, posts a LiveStateEvent on
 * EventBus, then calls the listener's confirmation.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.LiveParams;

import org.greenrobot.eventbus.EventBus;

import app.common.dialog.DialogManager;
import chat.info.event.LiveStateEvent;

public class EndLivePopup {
    private Context context;
    private LiveParams liveParams;

    /**
     * 结束直播选项监听器
     */
    public interface EndLiveOptionListener {
        void onEndLiveConfirmed();
    }

    public EndLivePopup(Context context, LiveParams liveParams) {
        this.context = context;
        this.liveParams = liveParams;
    }

    public static LiveParams getLiveParams(EndLivePopup popup) {
        return popup.liveParams;
    }

    /**
     * 显示结束直播选项对话框
     */
    public void showEndLiveOptions(View anchorView, EndLiveOptionListener listener) {
        // Same as the variant below with a null dismiss callback, so no dismiss listener is set.
        showEndLiveOptionsWithDismiss(anchorView, listener, null);
    }

    /**
     * 显示结束直播选项对话框（带关闭回调）
     */
    public void showEndLiveOptionsWithDismiss(View anchorView, EndLiveOptionListener listener, PopupWindow.OnDismissListener onDismissListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pw_end_live_options, null);

        // Focusable and match-parent in both directions, the popup covers the screen; with outside
        // touch off, taps away from the buttons reach viewContainer and its PopupCloseListener.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(onDismissListener);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popup_window);

        view.findViewById(R.id.viewContainer).setOnClickListener(new PopupCloseListener(this, popupWindow));
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // Registered with DialogManager after it is shown; the same PopupWindow instance is also
        // passed to each button listener below.
        DialogManager.getInstance().add(popupWindow);

        Button btnBeauty = (Button) view.findViewById(R.id.btn_option2);
        btnBeauty.setOnClickListener(new BeautyOptionClickListener(this, listener, popupWindow));

        Button btnFilter = (Button) view.findViewById(R.id.btn_option3);
        btnFilter.setOnClickListener(new FilterOptionClickListener(this, listener, popupWindow));

        // 取消按钮
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new PopupCloseClickListener(this, popupWindow));
    }

    /**
     * 处理直播结束后的逻辑
     */
    public void onLiveEnded(int result, EndLiveOptionListener listener) {
        // A result of -1 skips the server report; StreamerFloatClickListener passes -1, so that
        // path only posts the event and runs the listener.
        if (result != -1) {
            // A separate Thread keeps the blocking request in EndLiveLogTask off the caller's
            // thread; the event and listener below run without waiting for it.
            new Thread(new EndLiveLogTask(this, result)).start();
        }
        EventBus.getDefault().post(new LiveStateEvent(1));
        if (listener != null) {
            listener.onEndLiveConfirmed();
        }
    }

}

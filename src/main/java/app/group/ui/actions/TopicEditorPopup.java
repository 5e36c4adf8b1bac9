/*
 * A full-screen popup offering camera, pick and cancel, whose taps go to the TopicEditorCallback.
 * The constructor inflates and configures it. show places it at the bottom of the anchor view's
 * window and registers it with DialogManager. Camera and pick only notify the callback and leave
 * the popup open; cancel or a tap on the surrounding container dismisses it first, then calls
 * onCancel.
 */
package app.group.ui.actions;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import app.cover.dialog.DialogManager;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @Description 话题编辑选项弹出框
 */
@NBSInstrumented
public class TopicEditorPopup implements View.OnClickListener {

    public PopupWindow popup;
    public Context context;

    public TopicEditorPopup(Context context) {
        super();
        this.context = context;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pw_topic_editor_option, null);
        // It fills the whole window and is focusable, so it takes input until it is dismissed.
        popup = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
        view.findViewById(com.fanzhou.R.id.rlContainer).setOnClickListener(this);
        ((Button) view.findViewById(R.id.choose_camera)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.choose_pick)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.choose_canncel)).setOnClickListener(this);
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setFocusable(true);
        // Outside touches are allowed to reach the popup; a transparent background drawable is set
        // above.
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.popup_window);
    }

    /**
     * @annotation @Description 关闭Popup
     */
    public void dismiss() {
        // Guards against a missing popup and against dismissing one that is not showing.
        if (popup != null && popup.isShowing())
            popup.dismiss();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.choose_camera) {
            if (callback != null) {
                callback.onCamera();
            }
        } else if (v.getId() == R.id.choose_pick) {
            if (callback != null) {
                callback.onPick();
            }
        } else if (v.getId() == R.id.choose_canncel || v.getId() == com.fanzhou.R.id.rlContainer) {
            // The popup is closed before onCancel runs, even when no callback is set.
            popup.dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void show(View v) {
        // Gravity.BOTTOM with zero offsets anchors the popup to the bottom of the window that
        // holds v.
        popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        DialogManager.getInstance().register(popup);
    }


    /**
     * When null, button taps only dismiss the popup, and only for cancel or the container.
     */
    public TopicEditorCallback callback;

    public void setCallback(TopicEditorCallback callback) {
        this.callback = callback;
    }

    public interface TopicEditorCallback {
        void onCancel();

        void onCamera();

        void onPick();

    }
}

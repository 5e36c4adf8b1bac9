/*
 * Builds and shows a full-window forward menu at the bottom of the anchor's window, offering
 * resource, topic, mission and class-discussion options plus cancel. The constructors store the
 * payload, anchor, context, mode and resource visibility. show() reads those values to decide
 * which options and dividers are visible, then binds each option to a listener class that receives
 * this popup and the PopupWindow. Those listeners reach the payload and the ForwardCallback
 * through the static accessors. The listener field stays null until setListener is called.
 */
package app.resource.folder;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.base.dialog.DialogManager;

public class CourseForwardPopup {
    public static final int MODE_FULL = 0;
    public static final int MODE_COMPACT = 1;

    public static final int RESOURCE_VISIBLE = 0; // 资源推荐可见
    public static final int RESOURCE_HIDDEN = 1;  // 资源推荐不可见

    public Object data;
    public View anchorView;
    public Context context;
    public int mode;
    public int resourceVisibility;
    public ForwardCallback listener;

    /**
     * This form leaves resourceVisibility at its default 0, which equals RESOURCE_VISIBLE.
     */
    public CourseForwardPopup(Object data, View anchorView, Context context, int forwardMode) {
        this.anchorView = anchorView;
        this.context = context;
        this.mode = forwardMode;
        this.data = data;
    }

    // Accessors used by the option click listeners
    public static Object getData(CourseForwardPopup popup) {
        return popup.data;
    }

    public static ForwardCallback getListener(CourseForwardPopup popup) {
        return popup.listener;
    }

    // Resource visibility: 0 = visible, 1 = hidden
    public CourseForwardPopup(Object data, View anchorView, Context context, int forwardMode, int resourceVisibility) {
        this.anchorView = anchorView;
        this.context = context;
        this.mode = forwardMode;
        this.data = data;
        this.resourceVisibility = resourceVisibility;
    }

    public void show() {
        // The view is inflated without a parent and placed in a MATCH_PARENT window, so the menu
        // fills the window. Each call creates a new PopupWindow.
        View view = LayoutInflater.from(context).inflate(R.layout.course_forward_popwindow_view, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View container = view.findViewById(com.elnoren.scan.R.id.container);
        TextView resourceOption = view.findViewById(R.id.tv_resource);
        TextView topicOption = view.findViewById(R.id.tv_topic);
        TextView missionOption = view.findViewById(R.id.tv_mission);
        TextView classDiscussOption = view.findViewById(R.id.tv_class_discuss);
        TextView cancelOption = view.findViewById(R.id.tv_cancel);
        View divider1 = view.findViewById(R.id.divider_1);
        View divider2 = view.findViewById(R.id.divider_2);

        // Compact mode hides the resource and mission options and both dividers, whatever
        // resourceVisibility is. Full mode shows mission and the first divider, and shows or hides
        // the resource option together with the second divider according to resourceVisibility.
        if (mode == MODE_COMPACT) {
            resourceOption.setVisibility(View.GONE);
            missionOption.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        } else {
            missionOption.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);

            // A resourceVisibility other than 0 or 1 changes neither view, so the layout's own
            // visibility stays in place.
            if (resourceVisibility == RESOURCE_VISIBLE) {
                resourceOption.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.VISIBLE);
            } else if (resourceVisibility == RESOURCE_HIDDEN) {
                resourceOption.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
            }
        }
        // The mission option is always hidden
        missionOption.setVisibility(View.GONE);
        // divider1 goes with the mission option, so both are gone in every mode after this point.
        // For example, MODE_FULL with RESOURCE_VISIBLE ends with resource and divider2 visible,
        // and topic, class discuss and cancel as the layout defines them.
        divider1.setVisibility(View.GONE);

        // Each listener gets this popup, for getData and getListener, and the window it was shown
        // in.
        missionOption.setOnClickListener(new PopupActionClickListener(this, popupWindow));
        resourceOption.setOnClickListener(new MovePopupClickListener(this, popupWindow));
        topicOption.setOnClickListener(new PopupRefreshListener(this, popupWindow));
        classDiscussOption.setOnClickListener(new PopupRemoveListener(this, popupWindow));
        container.setOnClickListener(new PopupDismissListener(this, popupWindow));
        cancelOption.setOnClickListener(new PopupCancelListener(this, popupWindow));


        // Outside touches and focus, together with a non-null background drawable, let PopupWindow
        // react to touches outside the menu and to the back key.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        DialogManager.getInstance().addPopup(popupWindow);
    }

    /**
     * Implemented by the caller and stored through setListener; there is one method per menu
     * option.
     */
    public interface ForwardCallback {
        void onResource(Object payload);
        void onTopic(Object payload);
        void onMission(Object payload);
        void onClassDiscuss(Object payload);
    }

    public void setListener(ForwardCallback listener) {
        this.listener = listener;
    }
}

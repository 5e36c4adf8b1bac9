/*
 * Shows a bottom sheet of forwarding targets for one course or class and reports the user's choice
 * through OnForwardListener. show() inflates the layout and decides whether the group entry
 * appears, based on the bbsid read by getBbsid. It then wires each entry to dismiss the popup
 * before calling the listener. The listener may be null; then a tap only closes the popup.
 * popupWindow exists only after show(), which is why dismiss() checks it.
 */
package com.elnoren.mobile.resource.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

/**
 * Bottom popup with the places a course (cataId 1) or a class (cataId 2) can take forwarded
 * content: its class chat, the course, the course's web page and the course's group. The group
 * entry shows only when the item has a group (bbsid).
 */
public class ForwardOptionPopup {

    public interface OnForwardListener {
        void onForwardToChat(Object object);

        void onForwardToCourse(Object object);

        void onForwardToWebApp(Object object);

        void onForwardToGroup(String url, String bbsid);
    }

    /**
     * Passed unchanged to the chat, course and web app callbacks.
     */
    public final Object resource;
    public final View anchorView;
    public final Context context;
    public final int cataId;
    private OnForwardListener listener;
    private PopupWindow popupWindow;

    public ForwardOptionPopup(Object resource, View anchorView, Context context, int cataId) {
        this.resource = resource;
        this.anchorView = anchorView;
        this.context = context;
        this.cataId = cataId;
    }

    public void setOnForwardListener(OnForwardListener listener) {
        this.listener = listener;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_forward_option, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the popup is full width and as tall as its
        // content, and it is focusable.
        popupWindow = new PopupWindow(view, -1, -2, true);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        final String bbsid = getBbsid();
        TextView groupView = (TextView) view.findViewById(R.id.tvForwardGroup);
        // A null or empty bbsid hides the group entry, so its click handler can never run without
        // a group.
        groupView.setVisibility(bbsid == null || bbsid.isEmpty() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tvForwardChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry closes the popup before calling the listener.
                dismiss();
                if (listener != null) {
                    listener.onForwardToChat(resource);
                }
            }
        });
        view.findViewById(R.id.tvForwardCourse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onForwardToCourse(resource);
                }
            }
        });
        view.findViewById(R.id.tvForwardWebApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onForwardToWebApp(resource);
                }
            }
        });
        groupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // The group callback receives bbsid for both its url and bbsid arguments.
                    listener.onForwardToGroup(bbsid, bbsid);
                }
            }
        });
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        // Does nothing before show() or once the popup has closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Only Course and Clazz carry a bbsid; any other resource gives null, which hides the group
     * entry.
     */
    private String getBbsid() {
        if (resource instanceof Course) {
            return ((Course) resource).bbsid;
        }
        if (resource instanceof Clazz) {
            return ((Clazz) resource).bbsid;
        }
        return null;
    }
}

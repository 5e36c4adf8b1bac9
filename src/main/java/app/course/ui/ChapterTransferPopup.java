/*
 * Shows a full-screen popup at the bottom of the screen with class, other and cancel choices for
 * forwarding a chapter. The caller builds it with a context and an anchor view, may set a
 * Listener, then calls show(). show() inflates the layout and wires four click listeners, each
 * given this popup and the new PopupWindow. The class and other buttons reach the Listener through
 * the static getListener accessor; cancel and the outer area only dismiss the window.
 */
package app.course.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.cover.dialog.DialogManager;

import com.elnoren.mobile.R;

/**
 * 章节转发对话框
 */

public class ChapterTransferPopup {
    public Context context;
    public Listener listener;
    public View anchorView;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        /**
         * 班级选择
         */
        void onClassChoice();

        /**
         * 其它选择
         */
        void onOtherChoice();
    }

    public ChapterTransferPopup(Context context, View view) {
        this.context = context;
        this.anchorView = view;
    }

    /**
     * Each call builds a new PopupWindow and keeps no field for it. After showing, the window is
     * handed to DialogManager.
     */
    public void show() {
        //popupWindow 弹出框
        View contentView = LayoutInflater.from(context).inflate(R.layout.course_chapter_transfer_popwindow_view, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView classChoice = contentView.findViewById(R.id.tv_course_class);
        TextView otherChoice = contentView.findViewById(R.id.tv_other);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        View outside = contentView.findViewById(R.id.rlpop);
        classChoice.setOnClickListener(new ClassChoiceClickListener(this, popupWindow));
        otherChoice.setOnClickListener(new OtherChoiceClickListener(this, popupWindow));
        cancel.setOnClickListener(new CancelClickListener(this, popupWindow));
        outside.setOnClickListener(new OutsideClickListener(this, popupWindow));
        popupWindow.setOutsideTouchable(true);
        // Outside touch only works together with a background drawable: older Android PopupWindow
        // versions ignore outside touches when no background is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        DialogManager.getInstance().addPopupWindow(popupWindow);
    }

    /**
     * Static accessor the click listeners use. It returns null until setListener has been called.
     */
    public static Listener getListener(ChapterTransferPopup chapterPopup) {
        return chapterPopup.listener;
    }
}

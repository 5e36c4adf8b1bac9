/*
 * Builds a full-screen popup from a layout and shows it at the bottom of the anchor's window. The
 * background and each option row get their own click listener, which receives this object and the
 * window. The listener interface has four choices; it is set through setListener and read through
 * the static getListener.
 */
package app.group.listener2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;

import app.common.dialog.DialogManager;

public class ResourceSelectPopup {

    public interface ResourceSelectListener {
        void onNoteSelected();

        void onFileSelected();

        void onCloudSelected();

        void onResourceSelected();
    }

    /**
     * Stays null until setListener is called; show() does not read or check it.
     */
    public ResourceSelectListener listener;
    public Context context;
    public View anchor;

    public ResourceSelectPopup(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public static ResourceSelectListener getListener(ResourceSelectPopup popup) {
        return popup.listener;
    }

    // 群讨论-添加资源
    public void show() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_group_selectres_pupwindow, null);
        // MATCH_PARENT in both directions makes the window cover the whole screen, so taps around
        // the options land on rlContainer.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.findViewById(com.fanzhou.R.id.rlContainer).setOnClickListener(new PopupDismissClickListener2(this, popupWindow));
        contentView.findViewById(R.id.tvSelectRes).setOnClickListener(new PopupCloseClickListener(this, popupWindow));
        contentView.findViewById(R.id.tvSelectFile).setOnClickListener(new CancelPopupClickListener(this, popupWindow));
        contentView.findViewById(R.id.tvSelectNote).setOnClickListener(new PopupCancelClickListener(this, popupWindow));
        contentView.findViewById(R.id.tvSelectCloud).setOnClickListener(new ToolbarDismissListener(this, popupWindow));
        contentView.findViewById(R.id.tvCancel).setOnClickListener(new PopupDismissListener2(this, popupWindow));
        popupWindow.setOutsideTouchable(true);
        // 注意这里必须要给popupWindow添加一个背景，否则点击弹出window外部无法关闭PopupWindow
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Being focusable lets the window take key events as well as outside touches.
        popupWindow.setFocusable(true);
        // Gravity.BOTTOM with zero offsets places the window at the bottom of the anchor's window;
        // the anchor only supplies the window token.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // Every call builds a new PopupWindow with fresh listeners and registers that window with
        // DialogManager.
        DialogManager.getInstance().addWindow(popupWindow);
    }

    public void setListener(ResourceSelectListener listener) {
        this.listener = listener;
    }
}

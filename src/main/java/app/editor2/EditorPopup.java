/*
 * Shows a full-screen popup with save, submit and cancel actions anchored at the bottom of a view.
 * Each action's listener holds this popup and the window. The listener reports the action to the
 * callback stored here, then dismisses the window.
 */
package app.editor2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.libhtmleditor.R;

import app.common.dialog.DialogManager;

public class EditorPopup {
    public Context context;
    public PopupCallback callback;
    public View anchor;

    public EditorPopup(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    /**
     * Each call inflates and shows a new PopupWindow; nothing here keeps a reference to windows
     * that were shown earlier.
     */
    public void showPopup() {

        View root = LayoutInflater.from(context).inflate(R.layout.mission_popwindow_view, null);

        PopupWindow popupWindow = new PopupWindow(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
        TextView tvSave = (TextView) root.findViewById(R.id.tv_save);
        TextView tvCancel = (TextView) root.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) root.findViewById(R.id.tv_submit);
        View rl = root.findViewById(R.id.rlpop);

        // The listeners call the callback and dismiss only when a callback has been set, so
        // without setCallback these buttons leave the popup open.
        tvSave.setOnClickListener(new PopupSaveListener(this, popupWindow));
        tvSubmit.setOnClickListener(new PopupSubmitListener(this, popupWindow));
        tvCancel.setOnClickListener(new PopupCancelListener(this, popupWindow));
        // A click on the popup's background area is handled like cancel and reports onCancel.
        rl.setOnClickListener(new PopupOutsideTouchListener(this, popupWindow));
        popupWindow.setOutsideTouchable(true);
        // A non-null background is what lets outside-touch and back-key dismissal take effect on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // The window is also handed to the shared DialogManager after it is shown.
        DialogManager.getInstance().showDialog(popupWindow);

    }

    /**
     * Static accessor that the four click listeners use to reach the current callback.
     */
    public static PopupCallback getCallback(EditorPopup editorPopup) {
        return editorPopup.callback;
    }

    public void setCallback(EditorPopup.PopupCallback callback) {
        this.callback = callback;
    }

    /**
     * One method per popup action; onCancel is reached from both the cancel button and the
     * background area.
     */
    public interface PopupCallback {
        void onSubmit();

        void onSave();

        void onCancel();
    }
}

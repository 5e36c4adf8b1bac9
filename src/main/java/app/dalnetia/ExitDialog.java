/*
 * Shows a full-screen popup at the bottom of the anchor's window offering abandon, save and
 * cancel. Each show inflates a fresh view and popup and wires four click handlers to it. Every
 * handler gets this dialog, so the abandon and save handlers read the listener at click time. A
 * listener set after show still takes effect. Cancel and taps on the backdrop only dismiss the
 * popup.
 */
package app.dalnetia;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.common.dialog.DialogManager;

public class ExitDialog {
    private Context context;
    private View anchor;
    private ExitDialogListener listener;

    public ExitDialog(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public void show() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.exit_popwindow_view, null);
        // Both dimensions use MATCH_PARENT so the popup covers the window and its backdrop view
        // can catch taps.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        TextView tvAbandon = contentView.findViewById(R.id.tv_abadon);
        TextView tvSave = contentView.findViewById(R.id.tv_save);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        View rlPop = contentView.findViewById(R.id.rlpop);

        tvAbandon.setOnClickListener(new ExitAbandonClickListener(this, popupWindow));

        tvSave.setOnClickListener(new ExitSaveClickListener(this, popupWindow));

        tvCancel.setOnClickListener(new CancelDismissListener(this, popupWindow));

        // The root layout gets its own handler so a tap outside the buttons closes the popup.
        rlPop.setOnClickListener(new OutsideDismissListener(this, popupWindow));

        popupWindow.setOutsideTouchable(true);
        // The background drawable, together with outside-touchable and focusable, lets the popup
        // close on outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0,
                0);
        // Registered with the DialogManager singleton only after it is shown.
        DialogManager.getInstance().registerPopup(popupWindow);
    }

    public ExitDialogListener getListener() {
        return listener;
    }

    public void setListener(ExitDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 退出监听
     */
    public interface ExitDialogListener {
        /**
         * 放弃
         */
        void onAbandon();

        /**
         * 保存
         */
        void onSave();
    }
}

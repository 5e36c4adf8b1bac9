/*
 * Shows a bottom-anchored password popup with an input row, a message line and a keypad grid. The
 * constructor builds everything once. It wires the keypad to KeypadItemClickListener and the cover
 * to CoverClickListener, and both reach back through the static accessors. Callers set a
 * PwdInputListener to receive the finished password, then react with showErrorColor, showMessage
 * or clearInput.
 */
package app.notice.listeners;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.dialog.DialogManager;
import app.notice.ui.KeyboardAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.widget.VerifyPwdInputView;

public class VerifyPwdPopup extends PopupWindow {
    public Activity activity;

    public VerifyPwdInputView inputView;
    public TextView messageView;
    public GridView keyboard;
    public KeyboardAdapter keyboardAdapter;
    public PwdInputListener listener;

    public VerifyPwdPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    /**
     * These static accessors let the keypad listener edit the input and find the password
     * listener.
     */
    public static VerifyPwdInputView getInputView(VerifyPwdPopup verifyPwdPopup) {
        return verifyPwdPopup.inputView;
    }

    public static PwdInputListener getListener(VerifyPwdPopup verifyPwdPopup) {
        return verifyPwdPopup.listener;
    }

    private void initView() {
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.popup_verify_pwd, null);
        this.inputView = (VerifyPwdInputView) contentView.findViewById(R.id.view_input);
        this.messageView = (TextView) contentView.findViewById(R.id.tv_show_msg);
        this.keyboard = (GridView) contentView.findViewById(R.id.gv_keyboard);
        // Tapping the cover view closes the popup.
        contentView.findViewById(R.id.view_cover).setOnClickListener(new CoverClickListener(this));

        this.keyboardAdapter = new KeyboardAdapter();
        this.keyboard.setAdapter(this.keyboardAdapter);
        this.keyboard.setOnItemClickListener(new KeypadItemClickListener(this));

        setContentView(contentView);

        // -1 is MATCH_PARENT for both width and height.
        setWidth(-1);
        setHeight(-1);
        // A background drawable is needed for outside touches and the back key to close the
        // focusable popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void show() {
        // 80 is Gravity.BOTTOM, and the activity's decor view supplies the window token, so the
        // activity window must be attached.
        showAtLocation(this.activity.getWindow().getDecorView(), 80, 0, 0);
        DialogManager.getInstance().register(this);
    }

    public void setListener(PwdInputListener listener) {
        this.listener = listener;
    }

    /**
     * Only the colour changes here. The text stays until showMessage or the next keypad digit
     * resets the colour.
     */
    public void showErrorColor() {
        this.messageView.setTextColor(activity.getResources().getColor(R.color.color_f86161));
    }

    public void clearInput() {
        inputView.clear();
    }

    public void showMessage(String message) {
        this.messageView.setText(message);
        // Every new message also restores the normal colour, which undoes showErrorColor.
        this.messageView.setTextColor(activity.getResources().getColor(com.fanzhou.R.color.color_333333));
    }

    public interface PwdInputListener {
        /**
         * Called with the full text once the sixth character is entered on the keypad.
         */
        void onInput(String pwd);
    }

}

/*
 * Key listener for a LabelView. When the delete key is pressed on an empty input, it calls
 * onInputCleared on the item operate listener, so the view can react to a backspace with nothing
 * left to delete.
 */
package app.login.avatar;

import android.view.KeyEvent;
import android.view.View;

import app.common.util.StringUtils3;

import com.elnoren.mobile.login.ui.LabelView;

/**
 * 监听退格键
 */
public class LabelBackspaceListener implements View.OnKeyListener {
    public final LabelView labelView;

    public LabelBackspaceListener(LabelView labelView) {
        this.labelView = labelView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on key down, before the input deletes anything, so one press fires once
        // instead of twice.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            // The text is read before the input handles the key, so empty here means the input was
            // already empty.
            String oldText = LabelView.getInputView(labelView).getText().toString();
            if (StringUtils3.isEmpty(oldText)) {
                if (LabelView.getItemOperateListener(labelView) != null) {
                    LabelView.getItemOperateListener(labelView).onInputCleared();
                }
            }
        }
        // Returning false lets the key still reach the input as usual.
        return false;
    }
}

/*
 * Editor action listener for a LabelView input. On the done action, it passes non-empty typed text
 * to the item operate listener's onLabelRemoved and then clears the input.
 */
package app.login.avatar;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.common.util.StringUtils3;

import com.elnoren.mobile.login.ui.LabelView;

/**
 * 标签编辑监听器
 */
public class LabelEditorListener implements TextView.OnEditorActionListener {
    public final LabelView labelView;

    public LabelEditorListener(LabelView labelView) {
        this.labelView = labelView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE){
            String text = v.getText().toString();
            if (LabelView.getItemOperateListener(labelView) != null &&
                    !StringUtils3.isEmpty(text)) {
                LabelView.getItemOperateListener(labelView).onLabelRemoved(text);
            }
            // Cleared even when the text was empty or no listener is set.
            LabelView.getInputView(labelView).setText("");
            // Returns false on every path, so the default done handling still runs.
            return false;
        }
        return false;
    }
}

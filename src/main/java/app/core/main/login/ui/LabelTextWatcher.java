/*
 * Text watcher that reports the whole text of the box to the label view's item listener after each
 * edit.
 */
package app.core.main.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.elnoren.mobile.login.ui.LabelView;

/**
 * Tells the label view's listener each time the text of its input box changes.
 */
public class LabelTextWatcher implements TextWatcher {
    public final LabelView labelView;

    public LabelTextWatcher(LabelView labelView) {
        this.labelView = labelView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the after-change step acts, so typing "ab" reports "a" and then "ab"; while no
        // listener is set, the edit is ignored.
        if (LabelView.getItemOperateListener(labelView) != null) {
            LabelView.getItemOperateListener(labelView).onLabelAdded(s.toString());
        }
    }
}

/*
 * Keeps an EmailAutoCompleteView's focus flag and clear icon in step with its focus. When the view
 * regains focus, it reruns the suggestion filter.
 */
package app.email.popup;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.email.view.EmailAutoCompleteView;

/**
 * 邮箱输入框焦点事件监听器
 */
public class EmailFocusChangeListener implements View.OnFocusChangeListener {
    public final EmailAutoCompleteView view;
    
    public EmailFocusChangeListener(EmailAutoCompleteView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        EmailAutoCompleteView.setHasFocus(this.view, isFocused);
        if (isFocused) {
            // The clear icon shows only while the view is focused and holds text. For example,
            // "a@" shows it and an empty field hides it.
            EmailAutoCompleteView.setClearIconVisible(this.view, this.view.getText().length() > 0);
            String address = this.view.getText().toString();
            if (!TextUtils.isEmpty(address)) {
                // Refiltering the current text on focus brings the suggestion list back. An empty
                // field skips this step.
                this.view.performFiltering(address, 0);
            }
        } else {
            EmailAutoCompleteView.setClearIconVisible(this.view, false);
        }
    }
}

/*
 * Handles a tap on one email suggestion by passing its address to the view's select listener and
 * closing the dropdown.
 */
package app.email.popup;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.email.view.EmailAutoCompleteView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * email suggestion的点击事件监听器
 */
@NBSInstrumented
public class EmailSuggestionClickListener implements View.OnClickListener {
    public final EmailAutoCompleteView autoCompleteView;
    public final String address;   //email address

    public EmailSuggestionClickListener(EmailAutoCompleteView autoCompleteView, String email) {
        this.autoCompleteView = autoCompleteView;
        address = email;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // If the address is empty or the view has no select listener, nothing happens and the
        // dropdown stays open.
        if (!TextUtils.isEmpty(address)) {
            if (EmailAutoCompleteView.getSelectListener(autoCompleteView) != null) {
                EmailAutoCompleteView.getSelectListener(autoCompleteView).onSelected(address);
                autoCompleteView.dismissDropDown();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

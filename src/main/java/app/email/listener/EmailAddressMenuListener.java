/*
 * Serves the pop-up menu shown for one email address on the detail screen, holding the address
 * text it was built for. Copy puts the text on the clipboard and then closes the menu. Write
 * closes the menu and then starts a new email to that address, and cancel just closes it.
 */
package app.email.listener;

import android.view.View;

import app.common.util.CommonUtils2;
import com.elnoren.email.R;
import com.elnoren.email.activity.EmailDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 邮件地址菜单监听器
 * 邮件详情页面专用
 */
@NBSInstrumented
public class EmailAddressMenuListener implements View.OnClickListener {

    public final EmailDetailActivity activity;
    public final String text;

    public EmailAddressMenuListener(EmailDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_email_copy) {
            CommonUtils2.copyToClipboard(text, activity);
            EmailDetailActivity.dismissAddressMenu(activity);
        } else if (v.getId() == R.id.tv_email_write) {
            // Here the menu is closed before composing starts, the reverse of the order in the
            // copy branch.
            EmailDetailActivity.dismissAddressMenu(activity);
            EmailDetailActivity.writeEmailTo(activity, text);
        } else if (v.getId() == R.id.tv_cancel) {
            EmailDetailActivity.dismissAddressMenu(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

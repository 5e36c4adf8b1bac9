/*
 * Forwards a click on the profile footer to the footer's item listener as a report action, and
 * does nothing when no listener is set. Each click is bracketed by instrumentation enter and exit
 * calls.
 */
package app.group.callbacks;

import android.view.View;

import com.elnoren.mobile.login.personalInfo.AboutHisFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 用户个人信息页面的footer响应监听
 */
@NBSInstrumented
public class AboutHisFooterClickListener implements View.OnClickListener {
    public final AboutHisFooter footer;

    public AboutHisFooterClickListener(AboutHisFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched again for the call instead of being cached; the null check
        // covers a footer with no listener registered.
        if (AboutHisFooter.getFooterItemClickListener(footer) != null) {
            AboutHisFooter.getFooterItemClickListener(footer).onReportClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

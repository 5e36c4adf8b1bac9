/*
 * Click handler that asks the captcha holder to load a captcha image; each tap issues a new load
 * from the same fixed captcha URL.
 */
package app.scholarship.async;

import android.view.View;

import app.common.scholarship.SearchConstants;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchTypeClickListener implements View.OnClickListener {

    public final VerifyCodeHolder tabs;

    public SearchTypeClickListener(VerifyCodeHolder tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        tabs.loadCaptcha(SearchConstants.CAPTCHA_URL);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Tab click handler that, like SearchTypeClickListener, makes the captcha holder load a new image
 * from the fixed captcha URL on each tap.
 */
package app.scholarship.async;

import android.view.View;

import app.common.scholarship.SearchConstants;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchTypeTabClickListener implements View.OnClickListener {

    public final VerifyCodeHolder tabs;

    public SearchTypeTabClickListener(VerifyCodeHolder tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        tabs.loadCaptcha(SearchConstants.CAPTCHA_URL);
        NBSActionInstrumentation.onClickEventExit();
    }
}

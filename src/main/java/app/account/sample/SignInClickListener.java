/*
 * Click handler for the sample login screen that starts sign-in when the sign-in button is
 * pressed.
 */
package app.account.sample;

import android.view.View;

import com.elnoren.study.account.R;
import com.elnoren.study.account.sample.SampleLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SignInClickListener implements View.OnClickListener {
    public final SampleLoginActivity activity;

    public SignInClickListener(SampleLoginActivity sampleLoginActivity) {
        this.activity = sampleLoginActivity;
    }

    /**
     * The instrumentation enter and exit hooks wrap the whole handler, so exit runs for every
     * click. Clicks on views other than the sign-in button are ignored.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.btn_sign_in) {
            SampleLoginActivity.signIn(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

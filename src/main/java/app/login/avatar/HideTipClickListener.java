/*
 * Click handler that hides the profile fragment's guide view and stores flag value 1 under the
 * given tip key in preferences. Each instance is bound to one key fixed at construction.
 */
package app.login.avatar;

import android.view.View;

import app.attachment.media.PreferenceUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HideTipClickListener implements View.OnClickListener {
    public final PersonProfileFragment fragment;
    public final String tipKey;

    public HideTipClickListener(PersonProfileFragment fragment, String tipKey) {
        this.fragment = fragment;
        this.tipKey = tipKey;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PersonProfileFragment.getGuideView(fragment).setVisibility(View.GONE);
        // The view is hidden before the flag is written, so the tip disappears from screen first.
        PreferenceUtils.putFlag(PersonProfileFragment.getHostActivity(fragment), tipKey, 1);
        NBSActionInstrumentation.onClickEventExit();
    }
}

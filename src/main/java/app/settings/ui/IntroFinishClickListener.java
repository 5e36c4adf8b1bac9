/*
 * Closes the whole introduction screen when clicked by finishing the activity that hosts the given
 * fragment, with the NBS enter/exit calls around that work.
 */
package app.settings.ui;

import android.view.View;

import com.elnoren.mobile.settings.IntroducedFunctionActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class IntroFinishClickListener implements View.OnClickListener{
    public final IntroducedFunctionActivity.IntroducedFunctionFragment host;

    public IntroFinishClickListener(IntroducedFunctionActivity.IntroducedFunctionFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // getActivity returns null once the fragment is detached, so a click must arrive while the
        // fragment is attached.
        host.getActivity().finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}

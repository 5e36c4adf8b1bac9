/*
 * Click listener that finishes the activity hosting the given fragment, wrapped in instrumentation
 * enter and exit calls.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FinishActivityClickListener implements View.OnClickListener {

    public final VideoDirFragment2 fragment;

    public FinishActivityClickListener(VideoDirFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // getActivity returns null once a fragment is detached, so this relies on the fragment
        // still being attached when the click arrives.
        this.fragment.getActivity().finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}

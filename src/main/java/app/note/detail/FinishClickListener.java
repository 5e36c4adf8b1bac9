/*
 * Click handler that finishes the activity hosting the video-directory fragment. Since
 * getActivity() returns null once a fragment is detached, clicks are expected only while it is
 * attached.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FinishClickListener implements View.OnClickListener {
    public final VideoDirFragment fragment;

    public FinishClickListener(VideoDirFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        fragment.getActivity().finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}

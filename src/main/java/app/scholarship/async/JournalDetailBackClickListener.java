/*
 * Click handler that sends a tap to the back-press handling of the activity hosting the journal
 * detail fragment.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.scholarship.ui.JournalDetailActivity.JournalDetailFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JournalDetailBackClickListener implements View.OnClickListener {

    public final JournalDetailFragment holder;

    public JournalDetailBackClickListener(JournalDetailFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A detached fragment returns null from getActivity, so this expects the click while the
        // fragment is attached.
        holder.getActivity().onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}

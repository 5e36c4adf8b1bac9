/*
 * Tap handler on the unread-readers fragment that hides the soft keyboard, has the fragment
 * compute its selected ids, then shows its selection popup.
 */
package app.notice.ui;

import android.view.View;

import app.common.util.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReaderListClickListener implements View.OnClickListener {
    public final UnreadReadersFragment2 fragment;

    public ReaderListClickListener(UnreadReadersFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The keyboard is closed using the fragment's view before the popup opens over it.
        ImageLoader.hideSoftInput(this.fragment.getActivity(), this.fragment.getView());
        UnreadReadersFragment2.callComputeSelectedIds(this.fragment);
        UnreadReadersFragment2.callShowSelectPopup(this.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}

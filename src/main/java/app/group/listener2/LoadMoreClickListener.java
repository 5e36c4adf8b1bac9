/*
 * Click handler on the image viewer that first allows saving and then loads the image for the
 * fragment's thumbnail URL.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LoadMoreClickListener implements View.OnClickListener {
    public final TopicImageViewerFragment fragment;

    public LoadMoreClickListener(TopicImageViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The save flag is set before the load starts, so it is already true by the time
        // loadImageOf runs.
        TopicImageViewerFragment.setCanSave(fragment, true);
        TopicImageViewerFragment.loadImageOf(fragment, fragment.thumbnailUrl);
        NBSActionInstrumentation.onClickEventExit();
    }
}

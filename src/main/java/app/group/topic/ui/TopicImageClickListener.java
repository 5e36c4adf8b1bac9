/*
 * Opens the topic image viewer at the index fixed when the listener was built, passing the whole
 * image list and the fragment's host context. Each thumbnail can therefore carry its own listener
 * with its own position.
 */
package app.group.topic.ui;

import android.view.View;

import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class TopicImageClickListener implements View.OnClickListener {

    public final int position;
    public final TopicFragment fragment;
    /**
     * Raw list passed unchanged to the viewer.
     */
    public final List topicImages;

    public TopicImageClickListener(TopicFragment fragment, List topicImages, int position) {
        this.fragment = fragment;
        this.topicImages = topicImages;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicImageViewerActivity.start(TopicFragment.getHostContext(fragment), topicImages, position, true);
        NBSActionInstrumentation.onClickEventExit();
    }
}

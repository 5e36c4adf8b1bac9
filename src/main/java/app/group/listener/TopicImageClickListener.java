/*
 * Click handler for a single topic image. It puts the image URL into a one-item list and opens the
 * image viewer from the fragment's host activity. The performance agent's enter and exit hooks
 * wrap the whole handler.
 */
package app.group.listener;

import android.app.Activity;
import android.view.View;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TopicImageClickListener implements View.OnClickListener {

    public final ResourceTopicListFragment fragment;
    public final String imageUrl;

    public TopicImageClickListener(ResourceTopicListFragment fragment, String imageUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View view) {
        // Keep any new work between the enter and exit calls so the agent covers the whole click.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The viewer takes a list and a start position, so one URL becomes a list of size 1 opened
        // at position 0.
        List<String> list = new ArrayList<>();
        list.add(imageUrl);

        Activity activity = ResourceTopicListFragment.getHostActivity(fragment);
        TopicImageViewerActivity.start(activity, list, 0);
        NBSActionInstrumentation.onClickEventExit();
    }

}

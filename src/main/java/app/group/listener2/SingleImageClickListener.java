/*
 * On a tap, opens the topic image viewer on one image: the captured URL is wrapped in a
 * one-element list and shown from index 0.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.view.View;

import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SingleImageClickListener implements View.OnClickListener {
    public final TopicListFragment2 owner;
    public final String imageUrl;

    public SingleImageClickListener(TopicListFragment2 owner, String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The viewer takes a list and a start index, so a single URL becomes a list of one, with
        // index 0 pointing at it.
        List<String> imageUrls = new ArrayList();
        imageUrls.add(imageUrl);
        TopicImageViewerActivity.start(TopicListFragment2.getHostActivity(owner), imageUrls, 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}

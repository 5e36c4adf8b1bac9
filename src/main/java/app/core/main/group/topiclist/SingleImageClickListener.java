package app.core.main.group.topiclist;

import android.view.View;
import app.group.listener2.AvatarPickerFragment;
import app.study.main.group.topic.TopicListFragment2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A tap on the group's head image: shows the image full screen.
 */
@NBSInstrumented
public class SingleImageClickListener implements View.OnClickListener {

    public final TopicListFragment2 owner;
    public final String imageUrl;

    public SingleImageClickListener(TopicListFragment2 owner, String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AvatarPickerFragment.openAvatarViewer(owner, imageUrl);
        NBSActionInstrumentation.onClickEventExit();
    }
}

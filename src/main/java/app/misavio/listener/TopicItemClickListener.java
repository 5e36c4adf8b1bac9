/*
 * Forwards a tap on a topic grid item to ClassTopicDiscussionActivity.handleTopicClick with the
 * tapped position. The clicked view itself is ignored.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;
import com.elnoren.mobile.group.widget.TopicGridView;

public class TopicItemClickListener implements TopicGridView.OnItemClickListener {
    public final ClassTopicDiscussionActivity activity;

    public TopicItemClickListener(ClassTopicDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ClassTopicDiscussionActivity.handleTopicClick(activity, position);
    }
}

package app.group.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens a chat room for one category using the class selected at click time.
 */
@NBSInstrumented
public class TopicCategoryClickListener implements View.OnClickListener {

    public final ResourceTopicListFragment fragment;
    public final String categoryName;
    public final Course course;

    public TopicCategoryClickListener(ResourceTopicListFragment fragment, String categoryName, Course course) {
        this.fragment = fragment;
        this.categoryName = categoryName;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The current class is read on each click rather than captured, so later class changes
        // apply.
        ResourceTopicListFragment.runCreateChatRoom(fragment, categoryName, ResourceTopicListFragment.getCurrentClass(fragment), course);
        NBSActionInstrumentation.onClickEventExit();
    }
}

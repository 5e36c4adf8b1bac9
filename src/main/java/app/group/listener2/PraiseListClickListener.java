/*
 * Opens the list of users who praised a topic when the praise area is tapped, handing the topic's
 * id and praise count to PraiseUserActivity.
 */
package app.group.listener2;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.ui.PraiseUserActivity;
import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseListClickListener implements View.OnClickListener {
    public final ViewTopicBody viewTopicBody;
    public final TopicBody topicBody;

    public PraiseListClickListener(ViewTopicBody viewTopicBody, TopicBody topicBody) {
        this.viewTopicBody = viewTopicBody;
        this.topicBody = topicBody;
    }

    @Override
    public void onClick(View v) {
        /** 应用埋点插桩代码 **/
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The intent is built and started from the activity that hosts the topic body view, and
        // the two values travel as extras under the keys topicId and praiseCount.
        Intent intent = new Intent(ViewTopicBody.getActivityOf(viewTopicBody),
                PraiseUserActivity.class);

        // 话题id
        intent.putExtra("topicId", topicBody.getId());
        // 赞的数目
        intent.putExtra("praiseCount", topicBody.getPraise_count());
        ViewTopicBody.getActivityOf(viewTopicBody).startActivity(intent);
        /** 应用埋点插桩代码 **/
        NBSActionInstrumentation.onClickEventExit();
    }
}

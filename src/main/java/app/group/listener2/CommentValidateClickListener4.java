/*
 * Click handler for one CommentValudateBean: it opens the group topic list in its validate form
 * for that bean. It uses the Context taken from the owning CommentAdapter.
 */
package app.group.listener2;

import android.view.View;

import app.group.listener.GroupNavigator;
import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentValidateClickListener4 implements View.OnClickListener {
    public final CommentAdapter host;
    public final CommentValudateBean bean;

    public CommentValidateClickListener4(CommentAdapter host, CommentValudateBean bean) {
        this.host = host;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The gid and id are turned into strings by concatenating them with an empty string, and
        // the two middle arguments are passed as null.
        GroupNavigator.startTopicListWithValidate(CommentAdapter.getContext(this.host), "" + this.bean.getGid(), null, null, "" + this.bean.getId());
        NBSActionInstrumentation.onClickEventExit();
    }
}

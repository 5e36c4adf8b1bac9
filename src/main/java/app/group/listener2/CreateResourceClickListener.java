/*
 * Click handler that saves a topic body as a resource: it builds a Resource from the fragment's
 * group and topic body, then opens a folder chooser whose callback receives that resource.
 */
package app.group.listener2;

import android.view.View;

import app.resource.ui.FolderChooser;
import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreateResourceClickListener implements View.OnClickListener {

    public final TopicBodyFragment owner;

    public CreateResourceClickListener(TopicBodyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Rapid repeat taps are dropped; onClickEventExit is called before the early return so the
        // instrumentation enter and exit calls stay paired.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // The resource is built before the chooser opens, so it reflects the group and body at
        // click time.
        Resource resource = TopicBodyFragment.buildResource(owner, TopicBodyFragment.getGroup(owner), TopicBodyFragment.getTopicBody(owner));

        FolderChooser.openChooser(owner.getActivity(), new ResourceOpenCallback2(this, resource));
        NBSActionInstrumentation.onClickEventExit();
    }
}

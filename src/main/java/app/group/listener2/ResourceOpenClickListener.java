/*
 * On click, builds a resource from the fragment's group and topic body, then opens a folder
 * chooser whose callback collects that resource into the chosen folder.
 */
package app.group.listener2;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.resource.ui.FolderChooser;

/**
 * TopicDetailFragment - 资源打开点击监听器
 * <p>
 * 点击资源项时调用FolderChooser打开选择对话框
 */
@NBSInstrumented
public class ResourceOpenClickListener implements View.OnClickListener {

    public final TopicDetailFragment owner;

    public ResourceOpenClickListener(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Rapid repeat clicks are dropped by the fast-click guard, and exit is called before
        // returning so enter and exit stay paired.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The resource is built at click time, so it reflects the group and topic body as they are
        // at that moment, not when the listener was created.
        Resource resource = TopicDetailFragment.buildResource(owner, TopicDetailFragment.getGroup(owner), TopicDetailFragment.getTopicBody(owner));
        FolderChooser.openChooser(owner.getActivity(), new ResourceOpenCallback(this, resource));
        NBSActionInstrumentation.onClickEventExit();
    }
}

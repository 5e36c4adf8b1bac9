/*
 * Click handler that opens the folder chooser for the fragment's notice. It builds a Resource from
 * that notice with buildNoticeResource, then passes it to FolderChooser.openChooser wrapped,
 * together with this handler, in a ResourceCallbackAdapter.
 */
package app.notice.ui;

import android.view.View;

import app.resource.ui.FolderChooser;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourcePickClick implements View.OnClickListener {
    public final NoticeReceiverFragment fragment;

    public ResourcePickClick(NoticeReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks that CommonUtils.isFastClick flags are dropped. The exit call is made before this
        // early return, so every enter call still has a matching exit.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Resource resource = NoticeReceiverFragment.buildNoticeResource(this.fragment, NoticeReceiverFragment.getNotice(this.fragment));
        FolderChooser.openChooser(fragment.getActivity(), new ResourceCallbackAdapter(this, resource));
        NBSActionInstrumentation.onClickEventExit();
    }
}

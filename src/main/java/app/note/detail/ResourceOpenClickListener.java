/*
 * Click handler on the note detail page that builds a Resource from the fragment's note info and
 * opens a folder chooser, passing a ResourceCallback that carries that resource.
 */
package app.note.detail;

import android.view.View;

import app.resource.ui.FolderChooser;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceOpenClickListener implements View.OnClickListener {
    public final NoteDetailFragment host;

    public ResourceOpenClickListener(NoteDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Repeated fast clicks are dropped; the exit call before the return keeps the
        // instrumentation's enter and exit calls paired.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The resource is built at click time, so it reflects the note info the fragment holds at
        // that moment.
        Resource paDetail = NoteDetailFragment.buildResourceOf(host, NoteDetailFragment.getNoteInfo(host));
        FolderChooser.openChooser(host.getActivity(), new ResourceCallback(this, paDetail));
        NBSActionInstrumentation.onClickEventExit();
    }
}

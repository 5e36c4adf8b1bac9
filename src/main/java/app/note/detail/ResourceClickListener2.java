/*
 * Starts saving the open note as a resource. On click it builds a Resource from the presenter's
 * note and opens the folder chooser, whose callback receives this listener and that resource.
 */
package app.note.detail;

import android.view.View;

import app.resource.ui.FolderChooser;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener2 implements View.OnClickListener {
    public final NoteDetailPresenter presenter;

    public ResourceClickListener2(NoteDetailPresenter noteDetailPresenter) {
        this.presenter = noteDetailPresenter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Rapid repeat clicks, as judged by isFastClick, are dropped, so a quick second tap does
        // not open a second chooser.
        if (!CommonUtils.isFastClick()) {
            Resource resource = NoteDetailPresenter.createResource(this.presenter, NoteDetailPresenter.getNote(this.presenter));
            FolderChooser.openChooser(this.presenter.getActivity(), new ResourceSelectCallback2(this, resource));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

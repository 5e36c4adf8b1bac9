/*
 * Opens a resource picker when a resource attachment is tapped. The resource's stored content is
 * parsed as JSON by ResourceParser, ResourceSelectorFragment turns the result into an intent, and
 * the notebook view's context starts it.
 */
package app.note.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.note.widget.ViewAttachmentNoteBook;
import com.elnoren.mobile.resource.AttResource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import app.resource.ui.ResourceParser;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 资源信息点击事件
 */
@NBSInstrumented
public class ResourceSelectClickListener implements View.OnClickListener {
    public final ViewAttachmentNoteBook noteBookView;
    public final AttResource resource;

    public ResourceSelectClickListener(ViewAttachmentNoteBook noteBookView, AttResource resource) {
        this.noteBookView = noteBookView;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = ResourceSelectorFragment.createOpenIntent(noteBookView.getContext(), ResourceParser.parseResourceJson(resource.getContent()));
        // A null intent means there is nothing to open, so the tap is dropped without any message.
        if (intent != null) {
            noteBookView.getContext().startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

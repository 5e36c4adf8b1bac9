/*
 * Behaves exactly like ShareAttachmentCreatorClickListener: it starts LoginInfoActivity with the
 * AttNote's getCreatorId() as the "uid" extra. The NBS enter and exit calls bracket the handler.
 */
package app.note.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.AttNote;
import com.elnoren.mobile.note.widget.ShareDynamicAttachmentItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the profile of the attachment's creator.
 */
@NBSInstrumented
public class ShareAttachmentUserClickListener implements View.OnClickListener {
    public final ShareDynamicAttachmentItemView view;
    public final AttNote note;

    public ShareAttachmentUserClickListener(ShareDynamicAttachmentItemView view, AttNote note) {
        this.view = view;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The launch uses the attachment item view's context rather than the clicked view v, so it
        // starts from whatever context hosts that item.
        Intent personHome = new Intent(view.getContext(), LoginInfoActivity.class);
        // LoginInfoActivity has to read the id under this same key.
        personHome.putExtra("uid", note.getCreatorId());
        view.getContext().startActivity(personHome);
        NBSActionInstrumentation.onClickEventExit();
    }
}

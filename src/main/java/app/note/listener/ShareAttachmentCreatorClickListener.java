/*
 * Starts LoginInfoActivity for the bound AttNote, passing getCreatorId() as the "uid" extra. The
 * NBS enter and exit calls bracket the handler.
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
public class ShareAttachmentCreatorClickListener implements View.OnClickListener {
    public final ShareDynamicAttachmentItemView view;
    public final AttNote note;

    public ShareAttachmentCreatorClickListener(ShareDynamicAttachmentItemView view, AttNote note) {
        this.view = view;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The Intent and startActivity use the attachment item view's context, not the clicked
        // view v, so the activity is launched from whatever context hosts that item view.
        Intent personHome = new Intent(view.getContext(), LoginInfoActivity.class);
        // The receiving activity has to read the id under this exact key.
        personHome.putExtra("uid", note.getCreatorId());
        view.getContext().startActivity(personHome);
        NBSActionInstrumentation.onClickEventExit();
    }
}

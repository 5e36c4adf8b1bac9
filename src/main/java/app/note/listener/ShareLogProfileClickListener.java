/*
 * Opens LoginInfoActivity for the creator of the note captured at construction, putting the
 * creator's puid in the Intent under "puid" and starting it from the item view's context.
 */
package app.note.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.ShareCommomLogItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareLogProfileClickListener implements View.OnClickListener {

    public final ShareCommomLogItemView logView;
    public final NoteInfo info;

    public ShareLogProfileClickListener(ShareCommomLogItemView logView, NoteInfo info) {
        this.logView = logView;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(logView.getContext(), LoginInfoActivity.class);
        // It behaves the same as ShareLogCreatorClickListener; the puid comes from the
        // constructor's NoteInfo, so a reused view needs a new listener.
        intent.putExtra("puid", info.getCreaterPuid());
        logView.getContext().startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}

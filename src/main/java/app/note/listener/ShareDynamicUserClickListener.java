/*
 * Click handler that opens LoginInfoActivity for the creator of the captured note, starting it
 * from the share view's context.
 */
package app.note.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.ShareDynamicItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareDynamicUserClickListener implements View.OnClickListener {
    public final NoteInfo info;
    public final ShareDynamicItemView shareView;

    public ShareDynamicUserClickListener(ShareDynamicItemView shareDynamicItemView, NoteInfo noteInfo) {
        this.shareView = shareDynamicItemView;
        this.info = noteInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(shareView.getContext(), LoginInfoActivity.class);
        // The creator's identifier travels under the "puid" extra key, and the started activity
        // has to read that same key.
        intent.putExtra("puid", info.getCreaterPuid());
        shareView.getContext().startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}

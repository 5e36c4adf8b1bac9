/*
 * Click handler for the group header avatar that opens UserAvatarViewerActivity on the group's
 * logo. It builds an Intent from the header's host context, puts the logo's getLitimg value under
 * "imageUrl" in a Bundle, and passes that Bundle as the "args" extra. A group without a logo makes
 * the click do nothing.
 */
package app.group.listener2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;
import com.elnoren.mobile.group.ui.ViewGroupInfoHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupAvatarClickListener implements View.OnClickListener {
    public final ViewGroupInfoHeader header;
    public final Group group;

    public GroupAvatarClickListener(ViewGroupInfoHeader header, Group group) {
        this.header = header;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // Each return path calls onClickEventExit to pair with this enter call, including the
        // early return taken when no logo is present.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (group.getLogo_img() == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Intent intent = new Intent(ViewGroupInfoHeader.getHostContext(header), UserAvatarViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", group.getLogo_img().getLitimg());
        intent.putExtra("args", bundle);
        ViewGroupInfoHeader.getHostContext(header).startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}

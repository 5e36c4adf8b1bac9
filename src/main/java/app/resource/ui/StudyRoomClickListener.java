/*
 * Opens a study room from its attachment view. If the room belongs to the signed-in account,
 * matched by uid or by puid, it opens ResourceActivity with a back button shown. Otherwise it
 * opens the room owner's shelf in a ContainerFragmentActivity that hosts ShelfTabFragment. Both
 * launches use the context from ViewAttachmentStudyRoom.getContext.
 */
package app.resource.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.common.util.StringUtils3;
import app.resource.folder.ShelfTabFragment;

import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.resource.AttStudyRoom;
import com.elnoren.mobile.resource.ResourceActivity;
import com.elnoren.mobile.resource.ViewAttachmentStudyRoom;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StudyRoomClickListener implements View.OnClickListener {
    public final ViewAttachmentStudyRoom owner;
    public final AttStudyRoom room;

    public StudyRoomClickListener(ViewAttachmentStudyRoom owner, AttStudyRoom room) {
        this.owner = owner;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Either id matching is enough; StringUtils3.isEqual compares the account's value with the
        // room's.
        if (StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getUid(),
                room.getUid()) ||
                StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        room.getpUid())) {
            Intent intent = new Intent(ViewAttachmentStudyRoom.getContext(owner),
                    ResourceActivity.class);
            Bundle bundle = new Bundle();
            // The own-room branch passes only isShowBackBtn, inside an "args" bundle.
            bundle.putBoolean("isShowBackBtn", true);
            intent.putExtra("args", bundle);
            ViewAttachmentStudyRoom.getContext(owner).startActivity(intent);
        } else {
            Intent intent = new Intent(ViewAttachmentStudyRoom.getContext(owner),
                    ContainerFragmentActivity.class);
            // The container is told which fragment to host by its class name. The owner's name,
            // puid and uid go into the "data" bundle for that fragment.
            intent.putExtra("class", ShelfTabFragment.class.getName());
            Bundle bundle = new Bundle();
            bundle.putString("name", room.getUserName());
            bundle.putString("puid", room.getpUid());
            bundle.putString("uid", room.getUid());
            intent.putExtra("data", bundle);
            ViewAttachmentStudyRoom.getContext(owner).startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

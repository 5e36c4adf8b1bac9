/*
 * Click handler for a chat group attachment view that takes one of three paths. If the view has a
 * listener, the attachment goes to the view's attachment listener. Otherwise attachment type 30 is
 * dispatched through AttachmentClickHandler. Any other type starts JoinChatMiddleActivity with the
 * group's id, name and picture list. Because the listener check comes first, a set listener takes
 * the click even for type 30.
 */
package chat.attachment.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.chat.attach.AttachmentClickHandler;

import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.chat.ui.JoinChatMiddleActivity;
import com.elnoren.mobile.chat.widget.AttachmentViewChatGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupAttachmentJoinListener implements View.OnClickListener {
    public final AttachmentViewChatGroup view;

    public GroupAttachmentJoinListener(AttachmentViewChatGroup view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (AttachmentViewChatGroup.getListener(view) != null) {
            AttachmentViewChatGroup.getAttachmentListener(view).onAttachmentClick(AttachmentViewChatGroup.getAttachment(view));
        } else if (AttachmentViewChatGroup.getAttachmentData(view).getAttachmentType() == 30) {
            AttachmentClickHandler.getInstance().dispatch(view.getContext(),
                    AttachmentViewChatGroup.getClickedAttachment(view));
        } else {
            AttChatGroup attChatGroup = AttachmentViewChatGroup.getGroupAttachment(view).getAtt_chat_group();
            Intent intent = new Intent(AttachmentViewChatGroup.getActivityContext(view), JoinChatMiddleActivity.class);
            Bundle bundle;
            bundle = new Bundle();
            // The started activity receives the group values under the keys chatGroupId,
            // chatGroupName and picList.
            bundle.putString("chatGroupId", attChatGroup.getGroupId());
            bundle.putString("chatGroupName", attChatGroup.getGroupName());
            bundle.putStringArrayList("picList", attChatGroup.getListPic());
            intent.putExtras(bundle);
            // The activity context from the view, not the clicked View, both builds and starts the
            // intent.
            AttachmentViewChatGroup.getActivityContext(view).startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

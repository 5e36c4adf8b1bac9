/*
 * Opens a chat group attachment. Type 30 is dispatched through AttachmentClickHandler with the
 * view's context. Every other type opens WebAppViewerActivity on a join-group URL built by ApiUrls
 * from the group's id, name and picture list. The attachment and group are fixed at construction.
 */
package chat.attachment.listeners;

import android.content.Intent;
import android.view.View;

import app.api.urls.ApiUrls;
import app.chat.attach.AttachmentClickHandler;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.chat.widget.ViewAttachmentChatGroup;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupAttachmentOpenListener implements View.OnClickListener {
    public final ViewAttachmentChatGroup groupView;
    public final Attachment attachment;
    public final AttChatGroup chatGroup;

    public GroupAttachmentOpenListener(ViewAttachmentChatGroup groupView, Attachment attachment, AttChatGroup chatGroup) {
        this.groupView = groupView;
        this.attachment = attachment;
        this.chatGroup = chatGroup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (attachment.getAttachmentType() == 30) {
            AttachmentClickHandler.getInstance().dispatch(groupView.getContext(), attachment);
        } else {
            WebViewerParams webViewerParams = new WebViewerParams();
            // The client-tool setting and the URL both travel inside WebViewerParams rather than
            // as separate intent extras.
            webViewerParams.setUseClientTool(1);
            webViewerParams.setUrl(ApiUrls.addChatGroupUrl(chatGroup.getGroupId(),
                    chatGroup.getGroupName(), chatGroup.getListPic()));
            Intent intent = new Intent(ViewAttachmentChatGroup.getActivityContext(groupView), WebAppViewerActivity.class);
            // The whole parameter object is passed as the single extra webViewerParams, unlike the
            // link listener, which uses url and title extras.
            intent.putExtra("webViewerParams", webViewerParams);
            ViewAttachmentChatGroup.getActivityContext(groupView).startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

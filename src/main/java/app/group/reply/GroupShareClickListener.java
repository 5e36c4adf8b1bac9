/*
 * Opens a group's share page in WebAppViewerActivity when the attachment is clicked. The URL is
 * the group's share URL when that is non-empty; otherwise ApiUrls.checkCircleUrl builds one from
 * the invite code and a circle parameter.
 */
package app.group.reply;

import android.content.Intent;
import android.view.View;

import app.api.urls.ApiUrls;

import com.elnoren.mobile.group.AttGroupInfo;
import com.elnoren.mobile.group.ViewAttachmentGroup;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.StringUtils3;

@NBSInstrumented
public class GroupShareClickListener implements View.OnClickListener {

    public final ViewAttachmentGroup view;
    public final AttGroupInfo groupInfo;

    public GroupShareClickListener(ViewAttachmentGroup viewAttachmentGroup, AttGroupInfo attGroupInfo) {
        this.view = viewAttachmentGroup;
        this.groupInfo = attGroupInfo;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        String url;
        if (!StringUtils3.isEmpty(groupInfo.getShareUrl())) {
            url = groupInfo.getShareUrl();
        } else {
            // The parameter is brace-wrapped key and value text, not quoted JSON; for group id 7
            // it reads {circleId:7}.
            String circleParam = "{circleId:" + groupInfo.getGroupId() + "}";
            url = ApiUrls.checkCircleUrl(groupInfo.getInviteCode(), circleParam);
        }

        params.setUrl(url);
        Intent intent = new Intent(ViewAttachmentGroup.getContextOf(this.view), WebAppViewerActivity.class);
        // The params travel under the extra key "webViewerParams", and the receiving activity must
        // read the same key.
        intent.putExtra("webViewerParams", params);
        ViewAttachmentGroup.getContextOf(this.view).startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}

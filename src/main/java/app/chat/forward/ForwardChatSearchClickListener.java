/*
 * Opens the chat search screen in select mode. The launch extras carry the activity's attachments
 * and forward histories, plus a message body built from the first picture when pictures are being
 * forwarded. If that body cannot be built, a toast is shown and the screen is not opened.
 */
package app.chat.forward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.chat.bean.ChatMessageBody;
import com.elnoren.mobile.chat.ui.SelectChatSearchActivity;
import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ToastUtils2;
import app.datalist.IntentExtras;

@NBSInstrumented
public class ForwardChatSearchClickListener implements View.OnClickListener {
    public final ForwardActivity activity;

    public ForwardChatSearchClickListener(ForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, SelectChatSearchActivity.class);
        Bundle bundle = new Bundle();
        // Both origin keys get the same code, and the flags below start the search in select mode,
        // not choice mode, with a selection count of zero.
        bundle.putInt(IntentExtras.extraFrom, IntentExtras.code6);
        bundle.putInt(IntentExtras.extraFrom2, IntentExtras.code6);
        // The attachments are copied into a new ArrayList because putParcelableArrayList takes an
        // ArrayList.
        ArrayList attList = new ArrayList<>();
        attList.addAll(ForwardActivity.getAttachmentSource(activity).getAttachmentList());
        bundle.putParcelableArrayList("attachmentList", attList);
        bundle.putParcelableArrayList("histories", ForwardActivity.getHistories(activity));
        bundle.putBoolean("choiceModel", false);
        bundle.putBoolean("selectModel", true);
        bundle.putInt("selCount", 0);
        List<ForwardPictureInfo> forwardPictureInfoList = ForwardActivity.getPictureSource(activity).getPictureInfoList();
        // Only the first picture is used. A null or empty list adds no body extra, and the screen
        // still opens.
        if (forwardPictureInfoList != null && !forwardPictureInfoList.isEmpty()) {
            ForwardPictureInfo forwardPictureInfo = forwardPictureInfoList.get(0);
            ChatMessageBody eMMessageBody = forwardPictureInfo == null ? null : ForwardActivity.buildMessageBody(activity, forwardPictureInfo);
            // A null first entry or a failed build both end here. The instrumentation exit is
            // called before returning, so the enter and exit calls stay paired.
            if (eMMessageBody == null) {
                ToastUtils2.showMessage(activity, "获取图片失败");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            bundle.putParcelable("EMMessageBody", eMMessageBody);
        }
        intent.putExtras(bundle);
        // Request code 65303 is carried back with the result to the activity's onActivityResult.
        activity.startActivityForResult(intent, 65303);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Handles CLIENT_RES_PUBLISH. For cataid 100000001 and target type 0, it parses the attachment and
 * the target group, and opens ForwardToGroupEditorActivity for a result with that single group
 * preselected. On RESULT_OK with a non-empty success extra, showResultDialog shows the success
 * dialog and posts result 1 to JavaScript on the main thread. An empty success extra shows
 * errorMessage as a toast instead. The handler keeps targetGroup and the tip messages in fields
 * between execute and the result.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;

import app.chat.forward.ForwardHelper;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.listener.GroupNavigator;
import app.readsubject.TargetNames;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.ForwardParams;
import com.elnoren.mobile.forward.ForwardToGroupEditorActivity;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.Group;
import com.fanzhou.ui.WebClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ui.popup.GsonHelper;

/**
 * 资源发布外部协议桥
 */
@TargetNames(name = "CLIENT_RES_PUBLISH")
public class PublishResHandler extends BaseHandler {
    /**
     * Only a cataid equal to this string gets any publishing done; every other cataid is parsed
     * and then ignored.
     */
    public static final String PUBLISH_CATA_ID = "100000001";
    public static final int REQUEST_FORWARD_GROUP = 0xf586; //转发至圈子

    /**
     * Set in execute and read by openGroupPage after the result returns, so a later execute call
     * replaces it.
     */
    public Group targetGroup;
    public int sourceType;
    /**
     * successMessage and errorMessage are overwritten only when tipMsg is present, so a call
     * without tipMsg keeps the previous call's texts.
     */
    public String successMessage;
    public String errorMessage;
    /**
     * Bound to the main looper so the JavaScript callback runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public PublishResHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * Static access to the private openGroupPage for code outside this class.
     */
    public static void triggerOpenGroup(PublishResHandler handler) {
        handler.openGroupPage();
    }

    private void openGroupPage() {
        GroupNavigator.openTopicList(getActivity(), targetGroup);
    }

    /**
     * The dialog appears only when successMessage is non-empty. The JavaScript result 1 is posted
     * either way.
     */
    private void showResultDialog() {
        if (!StringUtils3.isEmpty(successMessage)) {
            final CustomDialog dialog = new CustomDialog(activity);
            dialog.setTitleText("提示");
            dialog.setMessageText(successMessage);
            dialog.setOkButton("去看看", new ConfirmDismissListener(this));
            dialog.setCancelButton(activity.getString(R.string.dialog_btn_add_group_cancel), new DismissListener(this));
            dialog.show();
        }

        JSONObject result = new JSONObject();
        try {
            result.put("result", 1);
            mainHandler.post(new ResultPostRunnable2(this, result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String params) {
        if (StringUtils3.isEmpty(params)) {
            return;
        }
        try {
            JSONObject resourceObj = new JSONObject(params);
            String cataId = resourceObj.optString("cataid");
            JSONObject targetObj = resourceObj.optJSONObject("target");
            // A missing target object makes targetObj null. The exception is caught, so nothing
            // happens and no JavaScript reply is sent.
            int targetType = targetObj.optInt("type");
            JSONObject tipMsgObj = targetObj.optJSONObject("tipMsg");
            if (tipMsgObj != null) {
                successMessage = tipMsgObj.optString("sucMsg");
                errorMessage = tipMsgObj.optString("errMsg");
            }
            // Reset on each call, then set to 3 only for the publish cataid.
            sourceType = 0;
            boolean isPublish = PUBLISH_CATA_ID.equals(cataId);
            if (isPublish) {
                sourceType = 3;
                Attachment att = ForwardHelper.parseAttachment(params, sourceType);
                String targetInfo;
                // Only type 0, publishing to a group, has a case; other target types parse the
                // attachment and stop.
                switch (targetType) {
                    case 0:
                        targetInfo = targetObj.optString("targetInfo");
                        targetGroup = GsonHelper.getGson().fromJson(targetInfo, Group.class);
                        List<Attachment> attList = new ArrayList<>();
                        attList.add(att);
                        ArrayList<Group> groupList = new ArrayList<>();
                        groupList.add(targetGroup);
                        SourceData sourceData = new SourceData();
                        sourceData.setSubjectJson(params);
                        sourceData.setSourceType(sourceType);
                        ForwardParams fp = new ForwardParams();
                        fp.setAttachmentList(attList);
                        fp.setForwardMode(0);
                        fp.setSourceType(sourceType);
                        fp.setSourceData(sourceData);
                        Intent intent = new Intent(activity, ForwardToGroupEditorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("forwardParams", fp);
                        bundle.putParcelableArrayList("selectedGroups", groupList);
                        intent.putExtras(bundle);
                        // Started from the viewer fragment with REQUEST_FORWARD_GROUP, which
                        // onActivityResult checks.
                        getViewerFragment().startActivityForResult(intent, REQUEST_FORWARD_GROUP);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled editor, or a result with null data, produces neither a dialog nor a toast.
        if (requestCode == REQUEST_FORWARD_GROUP && resultCode == Activity.RESULT_OK) {
            //发布成功
            if (data != null) {
                String result = data.getStringExtra("success");
                if (!StringUtils3.isEmpty(result)) {
                    showResultDialog();
                } else {
                    ToastUtils2.showToast(activity, errorMessage);
                }
            }

        }
    }
}

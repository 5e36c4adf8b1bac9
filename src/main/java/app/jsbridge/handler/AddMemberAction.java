/*
 * Handles the page's add-member request. execute parses the JSON params, and when showType is 1 it
 * opens AddStudentActivity with the class, course, member type and verification settings packed
 * into an "args" bundle. The screen is started through the viewer fragment under
 * REQUEST_ADD_MEMBER. onActivityResult matches that code and reloads the web page after a
 * successful add.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.AddStudentActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

/**
 * 添加成员
 */
@TargetNames(name = "CLIENT_ADD_MEMBER")
@NBSInstrumented
public class AddMemberAction extends BaseHandler {
    /**
     * Request code attached to the add-member screen; only results carrying it, with RESULT_OK,
     * trigger the page refresh.
     */
    public static final int REQUEST_ADD_MEMBER = 0xFFE8;
    public Activity activity;
    public WebClient webClient;

    public AddMemberAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
        this.activity = activity;
        this.webClient = webClient;
    }

    private void handleAddMember(String params) {
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(params);
            // A missing showType counts as 0; only the value 1 leads to the add-member screen
            // being opened.
            int showType = jsonObject.optInt("showType", 0);
            if (showType == 0) {

            } else if (showType == 1) {
                // The member details sit in a nested "data" object; without it the call ends and
                // nothing opens.
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject == null) {
                    return;
                }
                String clazzId = dataObject.optString("classId");
                String courseId = dataObject.optString("courseId");
                boolean needVerification = dataObject.optBoolean("needVerification");
                int memberType = dataObject.optInt("memberType");
                // courseId is required, while classId may still be an empty string from optString
                // and is passed on as is.
                if (StringUtils3.isEmpty(courseId)) return;
                Bundle bundle = new Bundle();
                bundle.putString("classId", clazzId);
                bundle.putString("courseId", courseId);
                bundle.putInt("memberType", memberType);
                bundle.putBoolean("needVerification", needVerification);
                // chooseGroup is added only when verification is needed; otherwise the key is
                // absent from the bundle rather than false.
                if (needVerification) {
                    bundle.putBoolean("chooseGroup", true);
                }
                bundle.putString("title", activity.getString(R.string.pcenter_notes_group_new_member));
                Intent intent = new Intent(activity, AddStudentActivity.class);
                intent.putExtra("args", bundle);
                // Started from the viewer fragment, not the activity, so the result is delivered
                // with REQUEST_ADD_MEMBER as its request code.
                getViewerFragment().startActivityForResult(intent, REQUEST_ADD_MEMBER);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String params) {
        handleAddMember(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results leave the page untouched; a successful add reloads it.
        if (requestCode == REQUEST_ADD_MEMBER && resultCode == Activity.RESULT_OK) {
            webClient.refresh();
        }
    }
}

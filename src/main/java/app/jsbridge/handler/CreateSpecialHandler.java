/*
 * Opens the create-subject screen when the page sends a non-empty parameter string. The content of
 * the string is never read.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import com.elnoren.mobile.resource.ui.CreateSubjectActivity;
import com.fanzhou.ui.WebClient;

/**
 * 创建专题
 */
@TargetNames(name = "CLIENT_CREATE_SPECIAL")
public class CreateSpecialHandler extends BaseHandler {

    public CreateSpecialHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void openCreateSubject() {
        // An activity that is already finishing does not start a new screen.
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, CreateSubjectActivity.class);
        // The type value is passed to CreateSubjectActivity as it stands.
        intent.putExtra("type", 30720);
        activity.startActivity(intent);
    }

    @Override
    public void execute(String params) {
        if (StringUtils3.isEmpty(params)) {
            return;
        }
        openCreateSubject();
    }

}

/*
 * Opens the course list in one of two ways, chosen by the account state: a web viewer on the
 * courses URL when the current account has a valid mirror, otherwise ResourceListActivity in
 * course-list mode through FragmentLauncher. getRole separately reads a role number from a
 * resource's JSON content.
 */
package app.resource.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.activity.FragmentLauncher;
import app.api.urls.ApiUrls;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

@NBSInstrumented
public class CourseLauncher {

    public static final int MODE_WEB = 0;
    public static final int MODE_NATIVE = 1;

    public static void launch(Context context, int mode) {
        // The branch depends on AccountManager's mirror check for the current account.
        if (AccountManager.getInstance().hasValidMirror()) {
            WebViewerParams params = new WebViewerParams();
            params.setUrl(ApiUrls.getCoursesUrl());
            params.setTitle("课程");
            params.setUseClientTool(1);
            Intent intent = new Intent(context, WebAppViewerActivity.class);
            // The extra key must match the key the viewer activity reads its params from.
            intent.putExtra("webViewerParams", params);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ResourceListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("toolBar", 1);
            bundle.putInt("mode", ResourceListActivity.MODE_COURSE_LIST);
            intent.putExtras(bundle);
            // The bundle carries toolBar 1 and the course-list mode to the launched screen through
            // FragmentLauncher.
            FragmentLauncher.startFragment(context, ResourceListActivity.class, bundle);
        }
    }

    /**
     * Parses the resource's content as a JSON object and reads its role field. optInt yields 0
     * when the key is missing or not numeric, and any exception, such as a null resource or
     * unparsable content, is caught and printed, also leaving 0. Example: content {"role":3}
     * returns 3, while content abc returns 0.
     */
    public static int getRole(Resource resource) {
        int role = 0;
        try {
            String content = resource.getContent();
            org.json.JSONObject json = NBSJSONObjectInstrumentation.init(content);
            role = json.optInt("role");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return role;
    }
}

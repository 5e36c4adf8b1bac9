/*
 * Operation that opens the shared web viewer on the course-creation page. A menu action in
 * MyAndFriendsSubDataFragment can use it to start course creation with a prepared WebViewerParams
 * bundle.
 */
package app.resource.folder;

import android.content.Intent;

import app.account.Operation;
import app.common.config.ApiUrls;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;

public class CreateCourseOperation implements Operation {
    public final MyAndFriendsSubDataFragment fragment;

    public CreateCourseOperation(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        // The host activity comes from the fragment's static accessor and serves as the intent's
        // context.
        Intent intent = new Intent(MyAndFriendsSubDataFragment.getHostActivity(fragment), WebAppCommonViewer.class);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(2);
        params.setUrl(ApiUrls.courseFactorsUrl());
        params.setTitle("新建课程");
        // The params travel as a single extra under the "webViewerParams" key, with the page URL
        // taken from ApiUrls.courseFactorsUrl().
        intent.putExtra("webViewerParams", params);
        fragment.startActivity(intent);
    }
}

/*
 * Opens a web page for joining a course when a view is clicked. The stored URL goes into
 * WebViewerParams, which are attached to an Intent that starts WebAppViewerActivity from the
 * course info's context. Each exit path of onClick closes the instrumentation entry it opened.
 */
package app.opencourse.util;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.opencourse.ViewAttachmentCourseInfo;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JoinCourseClickListener implements View.OnClickListener {

    public final ViewAttachmentCourseInfo courseInfo;
    public final String url;

    public JoinCourseClickListener(ViewAttachmentCourseInfo courseInfo, String url) {
        this.courseInfo = courseInfo;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no URL the click does nothing beyond the instrumentation calls.
        if (url == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setTitle("加入课程");
        params.setUrl(url);
        params.setUseClientTool(1);
        Intent intent = new Intent(ViewAttachmentCourseInfo.contextOf(courseInfo), WebAppViewerActivity.class);
        // The viewer receives its settings under the "webViewerParams" extra.
        intent.putExtra("webViewerParams", params);
        ViewAttachmentCourseInfo.contextOf(courseInfo).startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Opens courseUrl in WebAppViewerActivity when the course-info attachment is tapped. The address
 * and the view are fixed when this listener is built. Taps are ignored when StringUtils3.isEmpty
 * reports the address empty.
 */
package app.core.mobile.opencourse;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.opencourse.ViewAttachmentCourseInfo;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.StringUtils3;

/**
 * A tap on a course-info attachment opens the course's page in the web viewer. A course without
 * a page address does nothing.
 */
@NBSInstrumented
public class CourseGroupSelector implements View.OnClickListener {

    public final ViewAttachmentCourseInfo view;
    public final String courseUrl;

    public CourseGroupSelector(ViewAttachmentCourseInfo view, String courseUrl) {
        this.view = view;
        this.courseUrl = courseUrl;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Skipping an empty address keeps the viewer from being launched with nothing to load.
        if (!StringUtils3.isEmpty(courseUrl)) {
            WebViewerParams params = new WebViewerParams();
            params.setUseClientTool(1);
            params.setUrl(courseUrl);
            // The attachment view's context starts the activity; the listener keeps no context of
            // its own.
            Context context = view.context;
            Intent intent = new Intent(context, WebAppViewerActivity.class);
            // The whole params object goes into the intent under the key "webViewerParams", so it
            // must be Parcelable or Serializable.
            intent.putExtra("webViewerParams", params);
            context.startActivity(intent);
        }
        // Exit runs on both paths, so every enter call has its matching exit.
        NBSActionInstrumentation.onClickEventExit();
    }
}

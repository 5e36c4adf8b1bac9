/*
 * Starts the student course screen for an attached course when its view is clicked. The viewer
 * builds the course object from the forwarded course, and the knowledge id and origin are copied
 * from the AttCourse into the intent.
 */
package app.course.attach;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.AttCourse;
import com.elnoren.mobile.misavio.ViewAttachmentCourse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentCourseStartListener implements View.OnClickListener {

    public final ViewAttachmentCourse viewer;

    public final AttCourse course;

    public AttachmentCourseStartListener(ViewAttachmentCourse owner, AttCourse course) {
        this.viewer = owner;
        this.course = course;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(ViewAttachmentCourse.getHostContext(viewer), StudentCourseActivity.class);
        intent.putExtra("clazz", (Parcelable) ViewAttachmentCourse.buildClazz(viewer, course.getforwardCourse()));
        intent.putExtra("knowledgeId", course.getKnowledgeId());
        intent.putExtra("from", course.getComeFrom());
        // An Activity host starts the screen for a result with request code 17671; other contexts
        // use a plain start with no result.
        if (ViewAttachmentCourse.getHostContext(viewer) instanceof Activity) {
            ((Activity) ViewAttachmentCourse.getHostContext(viewer)).startActivityForResult(intent, 17671);
        } else {
            ViewAttachmentCourse.getHostContext(viewer).startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

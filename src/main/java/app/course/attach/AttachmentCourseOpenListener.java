/*
 * Opens the student course screen for an attached course when its view is clicked. The intent
 * carries a course object that the viewer builds from the forwarded course, plus the knowledge id
 * and the origin taken from the AttCourse. The host context is read from the viewer on each use.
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
public class AttachmentCourseOpenListener implements View.OnClickListener {

    public final ViewAttachmentCourse viewer;

    public final AttCourse course;

    public AttachmentCourseOpenListener(ViewAttachmentCourse owner, AttCourse attCourse) {
        this.viewer = owner;
        this.course = attCourse;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(ViewAttachmentCourse.getHostContext(viewer), StudentCourseActivity.class);
        intent.putExtra("clazz", (Parcelable) ViewAttachmentCourse.buildClazz(viewer, course.getforwardCourse()));
        intent.putExtra("knowledgeId", course.getKnowledgeId());
        intent.putExtra("from", course.getComeFrom());
        // From an Activity host the screen is started for a result with request code 17671; any
        // other context starts it without expecting a result.
        if (ViewAttachmentCourse.getHostContext(viewer) instanceof Activity) {
            ((Activity) ViewAttachmentCourse.getHostContext(viewer)).startActivityForResult(intent, 17671);
        } else {
            ViewAttachmentCourse.getHostContext(viewer).startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Handles taps on items in the list of ended classes and opens a screen for the tapped resource.
 * The mode read from the owning activity picks the path: chapter-select mode opens the chapter
 * selector for a result, and any other mode first sets the API URLs from the course's isMirror
 * flag, then opens the teacher or student course screen.
 */
package app.resource.folder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;
import com.elnoren.mobile.misavio.ui.TeacherCourseActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.AlreadyEndClassActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.config.ApiUrls;
import app.api.urls.MirrorConfigurator;
import app.resource.ui.ResourceListActivity;

@NBSInstrumented
public class AlreadyEndClassItemClickListener implements AdapterView.OnItemClickListener{
    public final AlreadyEndClassActivity activity;

    public AlreadyEndClassItemClickListener(AlreadyEndClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter hook is paired with an exit hook on every return path, including the early
        // fast-click return below.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        Resource item = (Resource) parent.getItemAtPosition(position);
        // In chapter-select mode, a Course is put in the bundle as is, and a Clazz puts its own
        // course under the same "course" key. Any other content leaves the bundle empty.
        if(AlreadyEndClassActivity.modeOf(activity) == ResourceListActivity.MODE_SELECT_CHAPTER){
            Object folder = item.getContents();
            Intent intent = new Intent(activity,CourseChapterSelectorActivity.class);
            Bundle bundle = new Bundle();
            if (folder instanceof Course) {
                bundle.putParcelable("course", (Course)folder);
            }else if(folder instanceof Clazz){
                bundle.putParcelable("course", ((Clazz)folder).course);
            }
            intent.putExtras(bundle);
            // Opened for a result, so the activity's result handling must match this request code.
            activity.startActivityForResult(intent, 22403);
        }else{
            Object folder = item.getContents();
            Intent intent = new Intent();
            // Any content that is not a Course is cast to Clazz. Its isMirror flag is read from
            // the class's course, not from the class.
            if (folder instanceof Course) {
                Course course = (Course)folder;
                int isMirror = course.isMirror;
                // Only isMirror equal to 1 applies the mirror domains. Any other value, such as 0,
                // takes the branch with all-null URLs. The URLs are set before the activity
                // starts.
                if (isMirror == 1) {
                    MirrorConfigurator.applyMirrorDomains();
                } else {
                    ApiUrls.setAllUrls(null, null, null, null, null, null);
                }
                intent = new Intent(activity, TeacherCourseActivity.class);
                intent.putExtra("course", (Parcelable) course);
            } else {
                Clazz clazz = ((Clazz)folder);
                int isMirror = clazz.course.isMirror;
                if (isMirror == 1) {
                    MirrorConfigurator.applyMirrorDomains();
                } else {
                    ApiUrls.setAllUrls(null, null, null, null, null, null);
                }
                intent = new Intent(activity, StudentCourseActivity.class);
                intent.putExtra("clazz", (Parcelable) clazz);
                // The student screen gets both the class and its knowledgeId as extras.
                intent.putExtra("knowledgeId", clazz.knowledgeId);
            }
            activity.startActivity(intent);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}

/*
 * Loads the class for a comment's group id and, if it has a course, opens the teacher course
 * screen for it. The API domains are switched to mirror or reset to defaults before the screen
 * starts. A loading flag on the owning fragment keeps runs from overlapping.
 */
package app.group.listener2;

import android.content.Intent;
import android.os.Parcelable;

import app.api.urls.MirrorConfigurator;
import app.common.config.ApiCallbackHost;
import app.config.ApiUrls;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.TeacherCourseActivity;
import com.elnoren.mobile.group.bean.CommentValudateBean;

public class CourseLaunchTask implements Runnable {
    public final CommentValidateFragment owner;
    public final CommentValudateBean bean;

    public CourseLaunchTask(CommentValidateFragment fragment, CommentValudateBean valudateBean) {
        this.owner = fragment;
        this.bean = valudateBean;
    }

    @Override
    public void run() {
        // Returns at once if a load is already running. Otherwise it sets the flag, which is
        // cleared at the end whether or not a course was found.
        if (CommentValidateFragment.isLoading(owner)) return;
        CommentValidateFragment.setLoading(owner, true);
        Clazz clazz = ApiCallbackHost.loadClazz(
                CommentValidateFragment.getHostActivity(owner),
                bean.getGid(),
                CommentValidateFragment.getAdapterListener(owner),
                null);
        if (clazz != null) {
            Course course = clazz.course;
            if (course != null) {
                Intent intent = new Intent(CommentValidateFragment.getHostActivity(owner), TeacherCourseActivity.class);
                // An isMirror value of 1 applies the mirror domains; any other value resets all
                // six URLs to null. This runs before startActivity, so the URL setup is in place
                // when the course screen starts.
                if (course.isMirror == 1) {
                    MirrorConfigurator.applyMirrorDomains();
                } else {
                    ApiUrls.setAllUrls(null, null, null, null, null, null);
                }
                intent.putExtra("course", (Parcelable) course);
                CommentValidateFragment.getHostActivity(owner).startActivity(intent);
            }
        }
        CommentValidateFragment.setLoading(owner, false);
    }
}

/*
 * Opens the course view for a comment-validation entry. Guarded by the fragment's loading flag, it
 * loads the Clazz for the bean's gid and picks the API URL set from the course's isMirror value.
 * It then starts StudentCourseActivity with the clazz, knowledgeId and comeFrom as extras.
 */
package app.group.listener2;

import android.content.Intent;
import android.os.Parcelable;

import app.api.urls.MirrorConfigurator;
import app.common.config.ApiCallbackHost;
import app.config.ApiUrls;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.group.bean.CommentValudateBean;

public class OpenCourseRunnable implements Runnable {
    public final CommentValudateBean bean;
    public final CommentValidateFragment fragment;

    public OpenCourseRunnable(CommentValidateFragment commentValidateFragment, CommentValudateBean commentValudateBean) {
        this.fragment = commentValidateFragment;
        this.bean = commentValudateBean;
    }

    @Override
    public void run() {
        // If a load is already in progress, this run does nothing, so repeated triggers start at
        // most one load at a time.
        if (!CommentValidateFragment.isLoading(this.fragment)) {
            CommentValidateFragment.setLoading(this.fragment, true);
            // A null Clazz skips the launch, but the loading flag is still reset afterwards.
            Clazz findClazz = ApiCallbackHost.loadClazz(CommentValidateFragment.getHostActivity(this.fragment), this.bean.getGid(), CommentValidateFragment.getAdapterListener(this.fragment), null);
            if (findClazz != null) {
                // An isMirror value of 1 applies the mirror domains; any other value calls
                // setAllUrls with six nulls.
                if (findClazz.course.isMirror == 1) {
                    MirrorConfigurator.applyMirrorDomains();
                } else {
                    ApiUrls.setAllUrls(null, null, null, null, null, null);
                }
                Intent intent = new Intent(CommentValidateFragment.getHostActivity(this.fragment), StudentCourseActivity.class);
                // The cast makes the Parcelable overload of putExtra the one chosen.
                intent.putExtra("clazz", (Parcelable) findClazz);
                intent.putExtra("knowledgeId", findClazz.knowledgeId);
                intent.putExtra("from", findClazz.comeFrom);
                CommentValidateFragment.getHostActivity(this.fragment).startActivity(intent);
            }
            CommentValidateFragment.setLoading(this.fragment, false);
        }
    }
}

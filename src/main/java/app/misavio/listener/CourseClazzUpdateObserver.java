/*
 * Reacts to the result of a class update request for the stored class.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.ToastUtils2;
import b.f.q.s.holder.ClazzHolder;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;

import org.greenrobot.eventbus.EventBus;

public class CourseClazzUpdateObserver implements Observer<CourseBaseResponse> {
    public final CourseClazzListActivity activity;
    public final Clazz clazz;

    public CourseClazzUpdateObserver(CourseClazzListActivity activity, Clazz clazz) {
        this.activity = activity;
        this.clazz = clazz;
    }

    @Override
    public void onChanged(@Nullable CourseBaseResponse baseResponse) {
        // On success it first posts a ClazzHolder event on the default EventBus, so subscribers
        // see the changed class, then reloads the list with false. On failure it shows the
        // server's message as a toast and leaves the list as it is.
        if (baseResponse.isStatus()) {
            EventBus.getDefault().post(new ClazzHolder(clazz));
            CourseClazzListActivity.refreshClazzList(activity, false);
        } else {
            ToastUtils2.showToast(activity, baseResponse.getMsg());
        }
    }
}

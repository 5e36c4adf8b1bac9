/*
 * LiveData observer for the teacher list request of the class student fragment that drives the
 * wait view and hands successful data to the fragment.
 */
package app.course.chapter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.misavio.common.model.TeacherListData;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

public class TeacherListObserver implements Observer<Resource2<TeacherListData>> {
    public final ClassStudentFragment fragment;

    public TeacherListObserver(ClassStudentFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onChanged(@Nullable Resource2<TeacherListData> t) {
        if (t.isLoading()) {
            fragment.waitView.setVisibility(View.VISIBLE);
        } else if (t.isSuccess()) {
            if (t.data != null) {
                // Only result 1 adds the data; other results show the server's message, and a null
                // body just hides the wait view.
                if (t.data.getResult() == 1) {
                    ClassStudentFragment.addTeacherDataFor(fragment, t.data);
                } else {
                    ToastUtils2.showMessage(fragment.getContext(), t.data.getMsg());
                }
            }
            fragment.waitView.setVisibility(View.GONE);
        } else if (t.isError()) {
            fragment.waitView.setVisibility(View.GONE);
        }
    }
}

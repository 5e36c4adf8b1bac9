/*
 * LiveData observer that reacts to a course lookup result for ClazzManageFragment by opening one
 * of two screens. Loading and error states do nothing, and on success a missing result or a status
 * other than 1 also does nothing. The integer in the result picks the target: zero opens the class
 * list through CourseNavigatorProxy, and any other value starts NoticeListFragment with the course
 * id, name, class list and mirror flag in a Bundle.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fanzhou.loader.Result;

import app.activity.FragmentLauncher;
import app.course.data.CourseNavigatorProxy;
import app.net.resource.Resource2;
import app.notice.ui.NoticeListFragment;

public class ClazzCourseObserver implements Observer<Resource2<Result>> {
    public final ClazzManageFragment owner;

    public ClazzCourseObserver(ClazzManageFragment owner) {this.owner = owner;}

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {return;}
        else if (resource.isSuccess()) {
            if (resource.data == null || resource.data.getStatus() != 1) {return;}
            // The result's data must be an Integer; any other type throws ClassCastException, and
            // null throws when unboxed. For example, data 0 opens the class list and data 3 opens
            // the notice list.
            if ((Integer) resource.data.getData() == 0) {
                CourseNavigatorProxy.getInstance().openClazzList(owner.getContext(), ClazzManageFragment.getCourse(owner).clazzList, ClazzManageFragment.getCourse(owner).id, ClazzManageFragment.getCourse(owner).name, ClazzManageFragment.getCourse(owner).isMirror);
            } else {
                // Every value in this Bundle is read from the owner's course at the moment of the
                // click.
                Bundle bundle = new Bundle();
                bundle.putString("kw", "");
                bundle.putString("courseId", ClazzManageFragment.getCourse(owner).id);
                bundle.putString("courseName", ClazzManageFragment.getCourse(owner).name);
                bundle.putSerializable("clazzList", ClazzManageFragment.getCourse(owner).clazzList);
                bundle.putSerializable("isMirror", ClazzManageFragment.getCourse(owner).isMirror);
                FragmentLauncher.startFragment(owner.getContext(), NoticeListFragment.class, bundle);
            }
        }
        else if (resource.isError()) {return;}
    }
}

/*
 * Forwards each list of course authorities the observed data emits, unchanged, to the teacher list
 * activity's display routine.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

import java.util.List;

public class AuthorityListObserver implements Observer<List<CourseAuthority>> {

    public final CourseTeacherListActivity activity;

    public AuthorityListObserver(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable List<CourseAuthority> courseAuthorities) {
        // There is no null check here, so a null emission reaches showAuthorities as null.
        CourseTeacherListActivity.showAuthorities(activity, courseAuthorities);
    }
}

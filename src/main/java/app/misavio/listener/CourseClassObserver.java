/*
 * Observes the course load for the class management fragment and refreshes the fragment's class
 * list from the result. It hides the loading view, copies the course's class list into the
 * fragment's list and redraws the adapter. It then shows either a partly coloured clickable hint
 * when the list is empty or hides that hint. A missing course in a successful result turns screen
 * casting off.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;

public class CourseClassObserver implements Observer<Result<Course>> {
    private final ClazzManageFragment owner;

    public CourseClassObserver(ClazzManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Result<Course> courseResult) {
        // The loading view is hidden first, whatever the outcome, including a null result or a
        // status other than 1.
        ClazzManageFragment.getLoadingView(owner).setVisibility(View.GONE);
        // Only status 1 is handled. Any other status leaves the list, the hint and the screen-cast
        // state as they were.
        if (courseResult != null && courseResult.getStatus() == 1) {
            Course courseModel = courseResult.getData();
            if (courseModel != null) {
                // A course whose clazzList is null changes nothing, not even the screen-cast flag.
                if (courseModel.clazzList != null) {
                    // Clearing before addAll replaces the fragment's list in place, so the adapter
                    // still holds the same list object.
                    ClazzManageFragment.getClazzList(owner).clear();
                    ClazzManageFragment.getClazzList(owner).addAll(courseModel.clazzList);
                    ClazzManageFragment.invokeOpenClazzTask(owner);
                    ClazzManageFragment.setScreenCasting(owner, true);
                    // The adapter is notified after the list and screen-cast state are updated, so
                    // the redraw sees the new data.
                    ClazzManageFragment.getClazzAdapter(owner).notifyDataSetChanged();
                    if (ClazzManageFragment.getClazzList(owner).isEmpty()) {
                        String tag1 = owner.getString(R.string.course_create_class_tag1);
                        String tag2 = owner.getString(R.string.course_create_class_tag2);
                        String tag3 = owner.getString(R.string.course_create_class_tag3);
                        // The hint is three string resources joined together, and only the middle
                        // part is coloured.
                        String text = tag1 + tag2 + tag3;
                        SpannableStringBuilder ss = new SpannableStringBuilder(text);
                        // The span covers the characters of tag2 only. For example, with a tag1 of
                        // 4 characters and a tag2 of 3, characters 4 to 6 are coloured; the
                        // exclusive flags keep the colour from spreading to text inserted at
                        // either edge.
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0066CC")), tag1.length(), tag1.length() + tag2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ClazzManageFragment.getNoClazzText(owner).setText(ss);
                        // Tapping anywhere on the hint uses the fragment's screen-cast click
                        // listener.
                        ClazzManageFragment.getNoClazzText(owner).setOnClickListener(ClazzManageFragment.getScreenCastClickListener(owner));
                        ClazzManageFragment.getNoClazzText(owner).setVisibility(View.VISIBLE);
                    } else {
                        ClazzManageFragment.getNoClazzText(owner).setVisibility(View.GONE);
                    }
                }
            } else {
                // A successful result with no course data turns screen casting off and leaves the
                // list untouched.
                ClazzManageFragment.setScreenCasting(owner, false);
            }
        }
    }
}

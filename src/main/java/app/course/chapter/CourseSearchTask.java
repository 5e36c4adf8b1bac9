/*
 * Filters the fragment's courses by name against the current keyword, ignoring case, then posts
 * the matches to the fragment's handler as a ListRefreshTask. If the keyword changes during the
 * scan, it stops and posts ReloadAfterUpdate instead.
 */
package app.course.chapter;

import app.common.util.StringUtils3;

import com.elnoren.misavio.common.model.Clazz;

import java.util.ArrayList;
import java.util.List;

public class CourseSearchTask implements Runnable {

    public final ClazzListFragment fragment;
    public final List<Clazz> allCourses;

    public CourseSearchTask(ClazzListFragment fragment, List<Clazz> coursesForSearch) {
        this.fragment = fragment;
        this.allCourses = coursesForSearch;
    }

    @Override
    public void run() {
        // The keyword is captured once. The loop compares it with the live value to detect a newer
        // search.
        String keyword = ClazzListFragment.getKeyword(fragment);
        String prefix = ClazzListFragment.getKeyword(fragment).toUpperCase();
        List<Clazz> clazzes = new ArrayList<>();

        StringBuilder builder = new StringBuilder();
        for (Clazz clazz : allCourses) {
            // Stop when the keyword changed while searching
            if (!StringUtils3.isEqual(keyword, ClazzListFragment.getKeyword(fragment))) {
                ClazzListFragment.getHandler(fragment).post(new ReloadAfterUpdate(this));
                return;
            }
            String courseName = clazz.name;
            builder.delete(0, builder.length());
            if (!StringUtils3.isEmpty(courseName)) {
                builder.append(courseName);
            }

            builder.replace(0, builder.length(), builder.toString().toUpperCase());
            // Matches the keyword anywhere in the uppercased name. For example, "bio" becomes
            // "BIO", which is found in "BIOLOGY 101". An empty keyword matches every named course,
            // and a course with an empty name never matches.
            if (builder.length() > 0 && builder.indexOf(prefix) != -1) {
                clazzes.add(clazz);
            }
        }

        // Results are handed back through the handler rather than touching the list directly from
        // this task.
        ClazzListFragment.getHandler(fragment).post(new ListRefreshTask(this, clazzes, keyword));
    }
}

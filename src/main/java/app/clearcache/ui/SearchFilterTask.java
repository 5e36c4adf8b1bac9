/*
 * Filters the fragment's resources by keyword and hands the matches to the fragment's handler.
 * Each resource is matched on its course name, plus the teacher factor for one catalogue id,
 * compared without regard to case. If the fragment's keyword changes while the task runs, the task
 * stops and starts a new search for the current keyword instead of posting stale results.
 */
package app.clearcache.ui;

import app.common.util.StringUtils3;
import app.resource.ui.ResourceUtils2;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.main.ui.MineSearchFragment;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterTask implements Runnable {
    
    public final MineSearchFragment fragment;
    public final String keyword;

    public SearchFilterTask(MineSearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        List<Resource> sorted = new ArrayList<>();
        for (Resource resource : MineSearchFragment.getAllResources(fragment)) {
            // Checked before each resource, so a newer keyword cancels this pass early.
            if (!StringUtils3.isEqual(keyword, MineSearchFragment.getKeyword(fragment))) {
                MineSearchFragment.setSearching(fragment, false);
                MineSearchFragment.search(fragment, MineSearchFragment.getKeyword(fragment));
                return;
            }
            
            Object info = ResourceUtils2.parseContent(resource);
            boolean isCourse = info instanceof Course;
            String courseName = isCourse ? ((Course)info).name : 
                (info instanceof Clazz ? ((Clazz)info).course.name : "");
            
            String teacherFactor = "";
            // Only resources with this catalogue id add a teacher factor to the searchable text.
            if (resource.getCataid().equals("100000002")) {
                if (isCourse) {
                    teacherFactor = ((Course)info).teacherfactor;
                } else if (info instanceof Clazz) {
                    teacherFactor = ((Clazz)info).course.teacherfactor;
                }
            }
            
            StringBuilder builder = new StringBuilder("");
            if (!StringUtils3.isEmpty(courseName)) {
                builder.append(courseName);
            }
            if (!StringUtils3.isEmpty(teacherFactor)) {
                builder.append(" " + teacherFactor);
            }
            // Example: course name Math and teacher factor T1 give Math T1, which the keyword t1
            // matches; an empty keyword matches every resource.
            if (builder.toString().toUpperCase().contains(keyword.toUpperCase())) {
                sorted.add(resource);
            }
        }

        MineSearchFragment.setSearching(fragment, false);
        // Checked once more after the loop, since the keyword may have changed while the last
        // resource was being tested.
        if (!StringUtils3.isEqual(keyword, MineSearchFragment.getKeyword(fragment))) {
            MineSearchFragment.setSearching(fragment, false);
            MineSearchFragment.search(fragment, MineSearchFragment.getKeyword(fragment));
            return;
        }
        MineSearchFragment.getHandler(fragment).post(new MineSearchUpdateTask(this, sorted));
    }
}

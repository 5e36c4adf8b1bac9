/*
 * Runnable that filters the fragment's full resource list by its current keyword and posts the
 * matches to the fragment's handler inside an ApplyResultsTask. Each resource is matched on a
 * display name built from its content object: a Course name, a Clazz's course name, or a
 * FolderInfo folder name. For cataid "100000002", a course or clazz also has its teacherfactor
 * appended. The keyword is read again during the loop, so a search whose keyword has changed stops
 * without posting.
 */
package app.resource.ui;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import app.common.util.StringUtils3;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterTask implements Runnable {
    public final CourseSearchFragment owner;

    public SearchFilterTask(CourseSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String keyword = CourseSearchFragment.getKeyword(this.owner);
        List filteredResources = new ArrayList();
        for (Resource resource : CourseSearchFragment.getAllResources(this.owner)) {
            // Stop when the keyword has changed in the meantime.
            if (!StringUtils3.isEqual(keyword, CourseSearchFragment.getKeyword(this.owner))) {
                return;
            }
            String courseName;
            // Resources whose content object is none of the three types are skipped.
            Object folderInfo = ResourceUtils2.getContentObject(resource);
            // isSameCourse is true only for a Course; it lets the teacher lookup below cast
            // without a second instanceof test.
            boolean isSameCourse = false;
            if (folderInfo instanceof Course) {
                isSameCourse = true;
                courseName = ((Course) folderInfo).name;
            } else if (folderInfo instanceof Clazz) {
                courseName = ((Clazz) folderInfo).course.name;
            } else if (folderInfo instanceof FolderInfo) {
                courseName = ((FolderInfo) folderInfo).getFolderName();
            } else {
                continue;
            }
            String teacherName = "";
            // equals is called on getCataid, so every resource reaching this point needs a
            // non-null cataid.
            if (resource.getCataid().equals("100000002")) {
                if (isSameCourse) {
                    teacherName = ((Course) folderInfo).teacherfactor;
                } else if (folderInfo instanceof Clazz) {
                    teacherName = ((Clazz) folderInfo).course.teacherfactor;
                }
            }
            StringBuilder fullName = new StringBuilder("");
            if (!StringUtils3.isEmpty(courseName)) {
                fullName.append(courseName);
            }
            if (!StringUtils3.isEmpty(teacherName)) {
                // The parts are joined with one space. For example, course "Math" and
                // teacherfactor "A" give "Math A", which the keyword "th a" matches.
                fullName.append(" " + teacherName);
            }
            String name = fullName.toString();
            // An empty name cannot match. The keyword is checked again here as well, so the scan
            // stops once it has changed.
            if (StringUtils3.isEmpty(name)) {
                if (!StringUtils3.isEqual(keyword, CourseSearchFragment.getKeyword(this.owner))) {
                    return;
                }
            } else if (name.toUpperCase().contains(keyword.toUpperCase())) {
                filteredResources.add(resource);
            }
        }
        // The post is reached only when the whole list was scanned under an unchanged keyword.
        CourseSearchFragment.getHandler(this.owner).post(new ApplyResultsTask(this, filteredResources));
    }
}

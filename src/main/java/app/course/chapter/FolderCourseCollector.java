/*
 * Rebuilds the folder activity's course list whenever a resource list finishes loading, keeping
 * only the resources whose content resolves to a Course.
 */
package app.course.chapter;

import app.resource.ui.ResourceUtils2;
import app.resource.ui.MyCourseManager.ResourceStartListener;

import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class FolderCourseCollector implements ResourceStartListener {

  public final FolderChildListActivity activity;

  public FolderCourseCollector(FolderChildListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onListLoaded(List<Resource> resources) {
    FolderChildListActivity.getCourseList(activity).clear();
    // The list is cleared first, so an empty input leaves it empty; content of any other type is
    // skipped rather than causing a failure.
    for (Resource resource : resources) {
      Object what = ResourceUtils2.getContent(resource);
      if (what instanceof Course) {
        FolderChildListActivity.getCourseList(activity).add((Course) what);
      }
    }
  }
}

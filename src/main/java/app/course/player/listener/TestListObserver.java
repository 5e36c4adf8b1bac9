/*
 * Refreshes the activity's list of in-video test items from a loaded result and tells the activity
 * whether loading worked.
 */
package app.course.player.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.fanzhou.loader.Result;

import java.util.List;

public class TestListObserver implements Observer<Result> {

  public final CoursePlayerActivity activity;

  public TestListObserver(CoursePlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onChanged(@Nullable Result result) {
    if (result != null && result.getStatus() == 1) {
      List list = (List) result.getData();
      if (list != null) {
        // Clear then addAll replaces the list in place; a null data list keeps the old items but
        // still counts as loaded.
        CoursePlayerActivity.getTestItems(activity).clear();
        CoursePlayerActivity.getTestItems(activity).addAll(list);
      }
      CoursePlayerActivity.onTestsLoaded(activity);
    } else {
      // A null result or any status other than 1 takes this failure path.
      CoursePlayerActivity.onTestsLoadFailed(activity);
    }
  }
}

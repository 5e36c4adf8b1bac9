/*
 * Task that asks the resource fetcher to prefetch data for the signed-in account and the currently
 * shown tab. It identifies the tab by its title, read from the view pager adapter at the
 * activity's current position.
 */
package app.course.chapter;

import app.course.data.ResourceFetcher;
import core.util.ThrowingRunnable;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.study.account.AccountManager;

public class CurrentPageTrackTask implements ThrowingRunnable {
  public final StudentCourseActivity activity;

  public CurrentPageTrackTask(StudentCourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() throws Throwable {
    // The page title is converted with toString, so the call needs a current account and a
    // non-null title at the current position.
    ResourceFetcher.getInstance().prefetch(AccountManager.getInstance().getCurrentAccount().getPuid(),
                StudentCourseActivity.getViewPager(activity).getAdapter()
                    .getPageTitle(StudentCourseActivity.getCurrentPosition(activity)).toString());
  }
}

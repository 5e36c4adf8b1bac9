/*
 * Click handler for one tab title that moves the student course pager to the tab's fixed position.
 * It then tells the activity a tab was selected.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseTabClickListener implements View.OnClickListener {
  public final CourseTabNavigatorAdapter adapter;
  public final int position;

  public CourseTabClickListener(CourseTabNavigatorAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // The pager page is switched before onTabSelected runs, so the activity already sees the new
    // current item when it handles the selection.
    StudentCourseActivity.getViewPager(adapter.activity).setCurrentItem(position);
    StudentCourseActivity.onTabSelected(adapter.activity);
    NBSActionInstrumentation.onClickEventExit();
  }
}

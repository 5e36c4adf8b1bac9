/*
 * Click handler for a chapter popup option. It closes the popup and then resets the chapter
 * fragment's popup option.
 */
package app.course.chapter;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissAndResetListener implements View.OnClickListener {
  public final CourseChapterFragment owner;
  public final PopupWindow popup;

  public PopupDismissAndResetListener(CourseChapterFragment owner, PopupWindow popup) {
    this.owner = owner;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // Dismissing first means the reset runs after the popup has closed, whatever the reset
    // changes.
    popup.dismiss();
    CourseChapterFragment.resetPopupOption(owner);
    NBSActionInstrumentation.onClickEventExit();
  }
}

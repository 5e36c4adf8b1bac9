/*
 * Click handler for a chapter popup option. It closes the popup and then notifies the chapter
 * fragment of the choice.
 */
package app.course.chapter;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissAndNotifyListener implements View.OnClickListener{
  public final CourseChapterFragment owner;
  public final PopupWindow popup;

  public PopupDismissAndNotifyListener(CourseChapterFragment owner, PopupWindow popup) {
    this.owner = owner;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // The popup is dismissed before the fragment is notified, so whatever the fragment does next
    // runs with the popup already closed.
    popup.dismiss();
    CourseChapterFragment.notifyPopupOption(owner);
    NBSActionInstrumentation.onClickEventExit();
  }
}

/*
 * Click handler that only closes its chapter popup window; it does not call the fragment at all.
 */
package app.course.chapter;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener3 implements View.OnClickListener {
  public final CourseChapterFragment owner;
  public final PopupWindow popup;

  public PopupDismissListener3(CourseChapterFragment owner, PopupWindow popup) {
    this.owner = owner;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    popup.dismiss();
    NBSActionInstrumentation.onClickEventExit();
  }
}

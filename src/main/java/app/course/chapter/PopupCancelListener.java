/*
 * Cancel handler for a popup that only dismisses the popup window between the instrumentation's
 * enter and exit calls. The fragment reference is held, but this handler calls nothing on it.
 */
package app.course.chapter;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCancelListener implements View.OnClickListener
{
    public final CourseChapterFragment owner;
    public final PopupWindow popupWindow;

    public PopupCancelListener(CourseChapterFragment courseChapterFragment, PopupWindow popupWindow)
    {
        this.owner = courseChapterFragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view)
    {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Turns a tap on a CoursePopupMenu row into an onItemSelected call carrying that row's string,
 * read through the parent's adapter.
 */
package app.course.chapter;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupItemClickListener2 implements AdapterView.OnItemClickListener {
    public final CoursePopupMenu popup;

    public PopupItemClickListener2(CoursePopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // With no listener set the tap does nothing. This class neither dismisses the popup nor
        // updates selectedItem; the listener must do either if needed.
        if (CoursePopupMenu.getItemSelectedListener(popup) != null) {
            String item = (String) parent.getItemAtPosition(position);
            CoursePopupMenu.getItemSelectedListener(popup).onItemSelected(item);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}

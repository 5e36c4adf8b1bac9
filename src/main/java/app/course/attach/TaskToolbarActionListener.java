/*
 * Toolbar action handler for the task popup. Only a click on the toolbar's left action, matched by
 * identity, does anything: it dismisses the popup and then sets the slide-out animation style on
 * its window.
 */
package app.course.attach;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;

public class TaskToolbarActionListener
        implements CToolbar.OnActionClickListener {
    public final TaskSelectPopup popup;
    public final CToolbar toolbar;

    public TaskToolbarActionListener(TaskSelectPopup taskSelectPopup, CToolbar toolbar) {
        this.popup = taskSelectPopup;
        this.toolbar = toolbar;
    }

    @Override
    public void onActionClick(View view) {
        if (view == this.toolbar.getLeftAction()) {
            this.popup.dismiss();
            TaskSelectPopup.getPopupWindow(this.popup).setAnimationStyle(R.anim.slide_alpha_out_top);
        }
    }
}

/*
 * Click handler that removes one picked image from CreateNoticeActivity2. It closes the popup if
 * it is open, deletes the image at the stored index, lowers the static image count, refreshes the
 * image adapter and updates the counts.
 */
package app.notice.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TagRemoveClickListener implements View.OnClickListener {
    public final CreateNoticeActivity2 activity;
    public final PopupWindow window;
    public final int index;

    public TagRemoveClickListener(CreateNoticeActivity2 activity, PopupWindow window, int index) {
        this.activity = activity;
        this.window = window;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null and isShowing checks let the handler run without a popup, or after the popup
        // has already closed.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }

        // The index is fixed at construction, so an earlier removal shifts its meaning: in [a, b,
        // c, d], removing 0 leaves [b, c, d], where index 2 is d, not c. An index past the end
        // throws IndexOutOfBoundsException.
        CreateNoticeActivity2.getImageList(activity).remove(index);
        // imageCount is static and shared, so it must be kept in step with the list size by every
        // removal.
        CreateNoticeActivity2.imageCount--;
        CreateNoticeActivity2.getImageAdapter(activity).refresh();
        CreateNoticeActivity2.refreshCounts(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}

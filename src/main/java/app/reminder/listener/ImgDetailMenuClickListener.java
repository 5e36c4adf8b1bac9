/*
 * Handles a tap in the image long-press menu. The button id chooses between forwarding and saving
 * the image at the position held by the long-click listener. Then the popup stored on the activity
 * is closed.
 */
package app.reminder.listener;

import android.view.View;

import com.elnoren.reminder.R;
import com.elnoren.reminder.activity.ImgDetailGalleryActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImgDetailMenuClickListener implements View.OnClickListener {

    public final ImgDetailLongClickListener menuItem;

    public ImgDetailMenuClickListener(ImgDetailLongClickListener menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btn_up) {
            menuItem.pageHolder.activity.forwardImage(menuItem.position);
        } else if (id == R.id.btn_down) {
            menuItem.pageHolder.activity.saveImage(menuItem.position);
        }
        // Any other id skips both actions and only dismisses the popup. The null check covers an
        // activity with no popup stored.
        if (ImgDetailGalleryActivity.getMenuPopup(menuItem.pageHolder.activity) != null) {
            ImgDetailGalleryActivity.getMenuPopup(menuItem.pageHolder.activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Delete button handler inside a popup on CreateTopicActivity. It closes the popup if it is
 * showing and removes the image item at the stored position. It then lets the activity update its
 * state, refresh the adapter and update its views.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicPopupDeleteListener implements View.OnClickListener {
    public final CreateTopicActivity activity;
    public final PopupWindow popup;
    public final int position;

    public TopicPopupDeleteListener(CreateTopicActivity activity, PopupWindow popup, int position) {
        this.activity = activity;
        this.popup = popup;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The null and isShowing checks let the handler still run when the popup is missing or
        // already closed.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // The item is removed first so that onItemRemoved, the adapter refresh and updateViews all
        // see the shortened list.
        CreateTopicActivity.getImageItems(activity).remove(position);
        CreateTopicActivity.onItemRemoved(activity);
        CreateTopicActivity.getItemAdapter(activity).refresh();
        CreateTopicActivity.updateViews(activity);
        NBSActionInstrumentation.onClickEventExit();

    }
}

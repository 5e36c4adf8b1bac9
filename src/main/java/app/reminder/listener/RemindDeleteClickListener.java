/*
 * Removes one attachment from the add-reminder screen when its delete control is tapped. It then
 * refreshes the attachment adapter and closes the popup that holds the control.
 */
package app.reminder.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.reminder.activity.AddRemindActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindDeleteClickListener implements View.OnClickListener {

    public final AddRemindActivity activity;
    public final int position;
    public final PopupWindow popupWindow;

    public RemindDeleteClickListener(AddRemindActivity activity, int position, PopupWindow popupWindow) {
        this.activity = activity;
        this.position = position;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The position is fixed at construction. List.remove(int) shifts later items down and
        // throws if the index is out of range, in which case the popup stays open.
        AddRemindActivity.getAttachList(activity).remove(position);
        AddRemindActivity.getAttachAdapter(activity).setData(AddRemindActivity.getAttachList(activity));
        AddRemindActivity.getAttachAdapter(activity).notifyDataSetChanged();

        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

}

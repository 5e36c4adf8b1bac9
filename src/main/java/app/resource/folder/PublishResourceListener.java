/*
 * Popup item handler on PublishResourceActivity. It closes the popup and then runs the activity's
 * static publishResource, so publishing starts with the menu already gone.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.ui.PublishResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PublishResourceListener implements View.OnClickListener {
    public final PublishResourceActivity activity;
    public final PopupWindow popup;

    public PublishResourceListener(PublishResourceActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Unlike PopupHideListener there is no null or isShowing check, so a null popup throws
        // here before publishResource is reached.
        popup.dismiss();
        PublishResourceActivity.publishResource(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}

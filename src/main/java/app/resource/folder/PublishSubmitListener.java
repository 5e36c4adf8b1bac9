/*
 * Popup item handler on PublishResourceActivity. It dismisses the popup and then calls the
 * activity's static submitPublish to submit the publication.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.ui.PublishResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PublishSubmitListener implements View.OnClickListener {
    public final PublishResourceActivity activity;
    public final PopupWindow popup;

    public PublishSubmitListener(PublishResourceActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The order matters: the menu closes first and then the submission runs. A null popup
        // would throw before submitPublish runs.
        popup.dismiss();
        PublishResourceActivity.submitPublish(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}

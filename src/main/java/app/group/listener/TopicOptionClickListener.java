/*
 * Click handler for the topic entry of the forward popup. It reports onTopicSelected to the
 * helper's callback and then closes the popup.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicOptionClickListener implements View.OnClickListener {

    public final ForwardPopupHelper owner;
    public final PopupWindow popupWindow;

    public TopicOptionClickListener(ForwardPopupHelper helper, PopupWindow popupWindow) {
        this.owner = helper;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without a callback, the click is ignored and the popup stays open. Closing the popup
        // after a selection also fires the callback's onDismiss.
        if (ForwardPopupHelper.getCallback(owner) != null) {
                ForwardPopupHelper.getCallback(owner).onTopicSelected();
                popupWindow.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

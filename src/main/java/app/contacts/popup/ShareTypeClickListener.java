/*
 * Item-click handler for the share type popup: it looks up the value at the tapped position in the
 * helper's values array and passes it to the helper's callback, if one is set.
 */
package app.contacts.popup;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareTypeClickListener implements AdapterView.OnItemClickListener {
    public final ShareTypePopupHelper helper;

    public ShareTypeClickListener(final ShareTypePopupHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (ShareTypePopupHelper.getCallback(helper) != null) {
            // The value is a string resource id taken from the values array, and this listener
            // does not dismiss the popup.
            int mask = ShareTypePopupHelper.getValues(helper)[position];
            ShareTypePopupHelper.getCallback(helper).onValueSelected(mask);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}

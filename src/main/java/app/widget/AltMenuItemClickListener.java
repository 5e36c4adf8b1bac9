/*
 * Forwards a tap on an AltMenuPopup row to the popup's item-select listener, passing the row's
 * String. The work is bracketed by NBS instrumentation enter and exit calls.
 */
package app.widget;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AltMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final AltMenuPopup popup;

    public AltMenuItemClickListener(AltMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // With no listener set, the tap is ignored. The listener is looked up once for this check
        // and again for the call.
        if (AltMenuPopup.getItemSelectListener(this.popup) != null) {
            // The cast holds because the popup's adapter is built over a List<String>.
            String item = (String) parent.getItemAtPosition(position);
            AltMenuPopup.getItemSelectListener(this.popup).onItemSelected(item);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

}

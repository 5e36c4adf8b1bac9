/*
 * Passes the String of a tapped TextMenuPopup row to the popup's item-select listener, with the
 * call bracketed by NBS instrumentation enter and exit calls.
 */
package app.widget;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TextMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final TextMenuPopup popup;

    public TextMenuItemClickListener(TextMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Taps are ignored while no listener is set. The listener is fetched once for this check
        // and again for the call.
        if (TextMenuPopup.getItemSelectListener(this.popup) != null) {
            // The adapter is built over a List<String>, so the row item is always a String.
            String item = (String) parent.getItemAtPosition(position);
            TextMenuPopup.getItemSelectListener(this.popup).onItemSelected(item);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}

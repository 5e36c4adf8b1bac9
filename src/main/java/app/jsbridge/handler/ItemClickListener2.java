/*
 * Forwards a tap in a MenuPopup list to the popup's callback as the clicked position and its item
 * text; with no callback set, the tap is ignored.
 */
package app.jsbridge.handler;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemClickListener2 implements AdapterView.OnItemClickListener {

    public final MenuPopup owner;

    public ItemClickListener2(MenuPopup menuPopup) {
        this.owner = menuPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (MenuPopup.getCallback(owner) != null) {
            // The cast requires the adapter's items to be Strings; any other type throws
            // ClassCastException here.
            String answer = (String) parent.getItemAtPosition(position);
            MenuPopup.getCallback(owner).onItemSelected(position, answer);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}

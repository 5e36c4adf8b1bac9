/*
 * Relays a row click in the popup menu's list to the menu's item-select listener, passing the row
 * position and the row text.
 */
package app.course.attach;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupItemClickListener implements AdapterView.OnItemClickListener {

    public final PopupMenu owner;

    public PopupItemClickListener(PopupMenu owner) {
        this.owner = owner;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // With no listener set, the click is ignored.
        if (PopupMenu.getItemClickListener(owner) != null) {
            // The cast holds because the menu's adapter is an ArrayAdapter of Strings.
            String itemObject = (String) parent.getItemAtPosition(position);
            PopupMenu.getItemClickListener(owner).onItemSelected(position, itemObject);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}

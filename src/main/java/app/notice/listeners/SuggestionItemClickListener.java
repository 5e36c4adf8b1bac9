/*
 * Passes the string of a tapped list item to the menu popup's listener through onItemSelected,
 * between NBSActionInstrumentation enter and exit calls.
 */
package app.notice.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

    public final NoticeMenuPopup holder;

    public SuggestionItemClickListener(NoticeMenuPopup holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The item is fetched and cast to String only when a listener is set, so without one the
        // tap has no effect beyond the instrumentation.
        if (NoticeMenuPopup.getListener(holder) != null) {
            String key = (String) parent.getItemAtPosition(position);
            NoticeMenuPopup.getListener(holder).onItemSelected(key);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}

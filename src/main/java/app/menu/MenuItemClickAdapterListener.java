/*
 * Item click listener for the PopupMenu list. It passes the clicked string to the menu's listener,
 * prints any failure, and afterwards dismisses a cancelable menu, all between instrumentation
 * enter and exit calls.
 */
package app.menu;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
    public class MenuItemClickAdapterListener implements AdapterView.OnItemClickListener {

    public final PopupMenu menu;

    public MenuItemClickAdapterListener(PopupMenu menu) {
        this.menu = menu;
    }

    @Override public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long l) {
           NBSActionInstrumentation.onItemClickEnter(view, position, this);  //统计监控代码
        try {
            if (menu.listener != null) {
                // The cast holds because the adapter is built from the menu's String items.
                String item = (String) adapterView.getItemAtPosition(position);
                menu.listener.onMenuItemClick(item);
            }
        } catch (Throwable st) {
            st.printStackTrace();
        } finally {
            // Placed in finally, so a cancelable menu closes even when the callback throws.
            if (menu.cancelable) {
                menu.dismiss();
            }
        }
                NBSActionInstrumentation.onItemClickExit();
    }
}

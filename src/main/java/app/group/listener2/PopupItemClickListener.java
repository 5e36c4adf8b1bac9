/*
 * Item-click handler for the album folder popup: it switches the picker fragment to the chosen
 * folder and then closes the popup.
 */
package app.group.listener2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final AlbumPickerFragment host;
    public final PopupWindow window;

    public PopupItemClickListener(AlbumPickerFragment host, PopupWindow window) {
        this.host = host;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The adapter position is used directly as the folder index. The switch happens before
        // dismiss, so the popup is still showing while the grid reloads.
        this.host.switchFolder(position);
        this.window.dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }
}

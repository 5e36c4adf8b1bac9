/*
 * Closes a PopupWindow of AlbumPickerFragment when the view is clicked.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener10 implements View.OnClickListener {

    public final AlbumPickerFragment host;
    public final PopupWindow popup;

    public PopupDismissClickListener10(AlbumPickerFragment host, PopupWindow popup) {
        this.host = host;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the popup passed in is dismissed. This happens between the NBSActionInstrumentation
        // enter and exit calls, so the click is still reported.
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Click listener for one label button of a ToolbarPopup. It closes the popup if the popup is still
 * showing, then passes the button's label to the toolbar's ActionListener.
 */
package app.group.reply;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupItemClickListener implements View.OnClickListener {
    public final ToolbarPopup toolbar;
    public final PopupWindow popup;
    public final String text;

    public PopupItemClickListener(ToolbarPopup toolbar, PopupWindow popup, String text) {
        this.toolbar = toolbar;
        this.popup = popup;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Because of these checks, a null or already dismissed popup is skipped instead of
        // failing.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // This runs after dismiss, so the callback sees the popup already closed. toolbar.listener
        // is not null-checked, so setListener must come first.
        toolbar.listener.onItemClick(text);
        NBSActionInstrumentation.onClickEventExit();
    }
}

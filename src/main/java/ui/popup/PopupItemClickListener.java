/*
 * Click listener for one popup row. It holds that row's text, dismisses the shared PopupWindow and
 * then passes the text to onItemSelected if a callback was given. Instrumentation enter and exit
 * calls wrap the handler.
 */
package ui.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupItemClickListener implements View.OnClickListener {

    public final AlertPopup popup;
    public final PopupWindow window;
    public final AlertPopup.AlertCallback callback;
    public final String item;

    public PopupItemClickListener(AlertPopup popup,
                                  PopupWindow window,
                                  AlertPopup.AlertCallback callback,
                                  String item) {
        this.popup = popup;
        this.window = window;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismissing first means a callback that opens another popup will not find this one still
        // showing.
        window.dismiss();
        if (callback != null) {
            callback.onItemSelected(item);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Click handler that only dismisses the captured PopupWindow; the ResourceSelectPopup stored with
 * it plays no part in the click.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener2 implements View.OnClickListener {

    public final ResourceSelectPopup popup;
    public final PopupWindow window;

    public PopupDismissClickListener2(ResourceSelectPopup popup, PopupWindow window) {
        this.popup = popup;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
    }
}

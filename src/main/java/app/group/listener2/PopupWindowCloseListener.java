/*
 * Click handler that dismisses the popup window it was built with.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupWindowCloseListener implements View.OnClickListener {

    public final AvatarPickerFragment owner;
    public final PopupWindow window;

    public PopupWindowCloseListener(AvatarPickerFragment owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // dismiss closes the popup and runs any dismiss listener set on it; the enter and exit
        // calls around it bracket the click.
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}

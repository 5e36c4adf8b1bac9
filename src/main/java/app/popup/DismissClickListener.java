/*
 * Closes the ImageLongClickPopup it was created with when that popup's cancel button is clicked,
 * with the call wrapped between the click instrumentation's enter and exit hooks.
 */
package app.popup;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissClickListener implements View.OnClickListener {
    public final ImageLongClickPopup popup;

    public DismissClickListener(ImageLongClickPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}

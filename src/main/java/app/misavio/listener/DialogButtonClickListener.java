/*
 * Routes the filter popup's two buttons by view id. Reset clears the selections and leaves the
 * popup open. Positive passes the current labels to the dismiss listener and then closes the popup
 * window. Clicks from any other view have no effect.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DialogButtonClickListener implements View.OnClickListener {

    public final FilterPopup owner;

    public DialogButtonClickListener(FilterPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_reset:
                FilterPopup.clearSelectionsOf(owner);
                break;

            case R.id.btn_positive:
                FilterPopup.getDismissListener(owner).onApply(FilterPopup.getLabels(owner));
                FilterPopup.getPopupWindow(owner).dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Handles the photo option in a popup on GroupProfileFragment2. A click closes the popup and then
 * starts the fragment's take-photo flow.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PhotoPopupClickListener implements View.OnClickListener {
    public final GroupProfileFragment2 fragment;
    public final PopupWindow popup;

    public PhotoPopupClickListener(GroupProfileFragment2 groupProfileFragment2, PopupWindow popupWindow) {
        this.fragment = groupProfileFragment2;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The popup is dismissed first, so it is already closed when the photo flow begins.
        this.popup.dismiss();
        GroupProfileFragment2.runTakePhoto(this.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}

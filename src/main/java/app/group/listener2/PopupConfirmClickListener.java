/*
 * Confirm button of a popup on AvatarPickerFragment. A tap closes the popup, then opens the camera
 * through the fragment.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupConfirmClickListener implements View.OnClickListener {

    public final AvatarPickerFragment owner;
    public final PopupWindow popup;

    public PopupConfirmClickListener(AvatarPickerFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is dismissed before openCamera, so it is not left on screen while that call
        // runs.
        popup.dismiss();
        AvatarPickerFragment.openCamera(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}

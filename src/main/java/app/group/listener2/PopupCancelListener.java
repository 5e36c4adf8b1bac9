/*
 * Cancel action for the avatar picker popup. A click only dismisses the popup, with NBS click
 * instrumentation around it, and makes no call into AvatarPickerFragment.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCancelListener implements View.OnClickListener {
    public final AvatarPickerFragment fragment;
    public final PopupWindow popup;

    public PopupCancelListener(AvatarPickerFragment avatarPickerFragment, PopupWindow popupWindow) {
        this.fragment = avatarPickerFragment;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}

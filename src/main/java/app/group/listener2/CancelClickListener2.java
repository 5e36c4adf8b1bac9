package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * "Cancel" in the avatar popup: closes the popup and leaves the avatar as it is.
 */
@NBSInstrumented
public class CancelClickListener2 implements View.OnClickListener {
    public final AvatarPickerFragment fragment;
    public final PopupWindow popup;

    public CancelClickListener2(AvatarPickerFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}

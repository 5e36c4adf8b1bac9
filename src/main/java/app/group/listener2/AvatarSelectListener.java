/*
 * Handles the album choice in the group avatar popup by closing the popup and then asking
 * GroupProfileFragment to start image picking for its owner.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * "Choose from album" in the group avatar popup: closes the popup and lets the user pick an image
 * for the new group logo.
 */
@NBSInstrumented
public class AvatarSelectListener implements View.OnClickListener {
    public final GroupProfileFragment owner;
    public final PopupWindow popup;

    public AvatarSelectListener(GroupProfileFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismissed first, so the popup is already closed by the time invokePickImage runs.
        popup.dismiss();
        GroupProfileFragment.invokePickImage(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}

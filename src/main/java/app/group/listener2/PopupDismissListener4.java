/*
 * Handles a click for an ImageSettingsDialog by closing the given PopupWindow, with NBS click
 * instrumentation around the dismiss; nothing else happens on click.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener4 implements View.OnClickListener {
    /**
     * The popup to close is fixed at construction; the clicked view is not used to find it.
     */
    public final PopupWindow atPopup;

    public final ImageSettingsDialog dialog;

    public PopupDismissListener4(ImageSettingsDialog imageSettingsDialog, PopupWindow popupWindow) {
        this.dialog = imageSettingsDialog;
        this.atPopup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.atPopup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}

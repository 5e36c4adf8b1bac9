/*
 * Click handler that first dismisses the AvatarPickerFragment's options popup and then triggers
 * its view-avatar action.
 */
package app.login.avatar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReloadClickListener implements View.OnClickListener {
    public final AvatarPickerFragment sheetHost;

    public ReloadClickListener(AvatarPickerFragment sheetHost) {
        this.sheetHost = sheetHost;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismissing first means the popup is already closed when the avatar action runs, and the
        // order must stay this way.
        sheetHost.dismissOptionsPopup();
        AvatarPickerFragment.invokeViewAvatar(sheetHost);
        NBSActionInstrumentation.onClickEventExit();
    }
}

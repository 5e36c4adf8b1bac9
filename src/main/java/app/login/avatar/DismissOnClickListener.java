/*
 * Click handler that closes the AvatarPickerFragment's options popup when one exists and is
 * showing, inside the instrumentation enter and exit bracket.
 */
package app.login.avatar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissOnClickListener implements View.OnClickListener {
    public final AvatarPickerFragment sheetHost;

    public DismissOnClickListener(AvatarPickerFragment sheetHost) {
        this.sheetHost = sheetHost;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check comes first so a popup that was never created is skipped; a popup that
        // exists but is already hidden is left alone.
        if (AvatarPickerFragment.getOptionsPopup(sheetHost) != null &&
                AvatarPickerFragment.getOptionsPopup(sheetHost).isShowing())
            AvatarPickerFragment.getOptionsPopup(sheetHost).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}

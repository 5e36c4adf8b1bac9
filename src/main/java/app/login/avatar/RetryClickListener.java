/*
 * Click handler whose only effect is to dismiss the AvatarPickerFragment's options popup, wrapped
 * in instrumentation enter and exit calls that must stay paired.
 */
package app.login.avatar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RetryClickListener implements View.OnClickListener {
    public final AvatarPickerFragment sheetHost;

    public RetryClickListener(AvatarPickerFragment sheetHost) {
        this.sheetHost = sheetHost;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        sheetHost.dismissOptionsPopup();
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Click handler that starts the take-photo action of its AvatarPickerFragment. The instrumentation
 * exit call is reached only if that action returns normally, since there is no finally block.
 */
package app.login.avatar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenSheetClickListener implements View.OnClickListener {
    public final AvatarPickerFragment sheetHost;

    public OpenSheetClickListener(AvatarPickerFragment sheetHost) {
        this.sheetHost = sheetHost;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AvatarPickerFragment.invokeTakePhoto(sheetHost);
        NBSActionInstrumentation.onClickEventExit();
    }
}

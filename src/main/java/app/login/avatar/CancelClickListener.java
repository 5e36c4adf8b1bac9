/*
 * Click handler that triggers the album-choosing action of the AvatarPickerFragment it was built
 * with.
 */
package app.login.avatar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CancelClickListener implements View.OnClickListener {
    public final AvatarPickerFragment sheetHost;

    public CancelClickListener(AvatarPickerFragment sheetHost) {
        this.sheetHost = sheetHost;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls must stay paired around the action; exit is reached only if the
        // action returns normally, because there is no finally block.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AvatarPickerFragment.invokeChooseAlbum(sheetHost);
        NBSActionInstrumentation.onClickEventExit();
    }
}

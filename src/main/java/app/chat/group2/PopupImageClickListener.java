/*
 * Handles a tap on the recent-image popup. The popup is dismissed first, and then the popup's
 * listener receives the image path this handler was created with.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupImageClickListener implements View.OnClickListener {

    public final RecentImagePopup popup;
    public final String path;

    public PopupImageClickListener(RecentImagePopup popup, String path) {
        this.popup = popup;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popup.dismiss();
        RecentImagePopup.getListener(popup).onImageSelected(path);
        NBSActionInstrumentation.onClickEventExit();
    }
}

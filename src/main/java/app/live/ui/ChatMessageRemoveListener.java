/*
 * Click handler that dismisses its popup if it is still showing and then asks the fragment to show
 * the report flow for the bound message, between click instrumentation enter and exit calls.
 */
package app.live.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.ndk.cxim.CXIMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatMessageRemoveListener implements View.OnClickListener {
    private final LiveCximFragment fragment;
    private final PopupWindow popup;
    private final CXIMMessage message;

    public ChatMessageRemoveListener(LiveCximFragment fragment,
            PopupWindow popup, CXIMMessage message) {
        this.fragment = fragment;
        this.popup = popup;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check lets the listener be built without a popup.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        LiveCximFragment.callShowReport(fragment, this.message);
        NBSActionInstrumentation.onClickEventExit();
    }
}

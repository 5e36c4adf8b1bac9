/*
 * Click handler for the voice popup's cancel item. It only dismisses the popup window it was given
 * and makes no other callback.
 */
package app.note.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener2 implements View.OnClickListener{
    /**
     * This is the window closed on each click. It is fixed at construction, so the handler always
     * closes the same window.
     */
    public final PopupWindow window;
    public final VoicePopupWindow owner;

    public PopupDismissClickListener2(VoicePopupWindow owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Click handler that dismisses the given popup window, wrapped in instrumentation enter and exit
 * calls. The fragment is stored, but onClick does not touch it.
 */
package app.attachment.picker;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final HtmlEditorFragment fragment;

    public PopupDismissListener(HtmlEditorFragment htmlEditorFragment, PopupWindow popupWindow) {
        this.fragment = htmlEditorFragment;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Unlike MenuItemClickListener, this has no null or isShowing check, so popup must be
        // non-null.
        this.popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}

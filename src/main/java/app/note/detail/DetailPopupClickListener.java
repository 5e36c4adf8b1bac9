/*
 * Click handler for a popup item on the note detail screen. It closes the popup if it is open and
 * then runs the fragment's popup action, with the instrumentation enter and exit calls around the
 * work.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DetailPopupClickListener implements View.OnClickListener {
    public final NoteDetailFragment fragment;
    public final PopupWindow popupWindow;

    public DetailPopupClickListener(NoteDetailFragment noteDetailFragment, PopupWindow popupWindow) {
        this.fragment = noteDetailFragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A null or already hidden popup is skipped, but the action still runs.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        NoteDetailFragment.handlePopupAction(this.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}

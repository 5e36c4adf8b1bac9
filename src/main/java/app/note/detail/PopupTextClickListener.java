package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupTextClickListener implements View.OnClickListener {
    public final TextView textView;

    public final PopupWindow popup;
    public final NoteDetailHeaderAdapter owner;

    public PopupTextClickListener(NoteDetailHeaderAdapter owner, PopupWindow popup, TextView textView) {
        this.owner = owner;
        this.popup = popup;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // The copy runs even when the popup was null or already closed, because only the dismiss
        // is guarded.
        NoteDetailHeaderAdapter.copyTextOf(owner, textView);
        NBSActionInstrumentation.onClickEventExit();
    }
}

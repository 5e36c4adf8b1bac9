/*
 * Click handler for a chat-message popup. It closes the popup if it is showing. Then, when the
 * anchor is a TextView, it copies the text after the first full-width colon to the clipboard
 * through the owning fragment.
 */
package app.live.ui;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatNameClickListener implements View.OnClickListener {

    public final LiveCximFragment owner;
    public final PopupWindow window;
    public final View anchor;

    public ChatNameClickListener(final LiveCximFragment owner, final PopupWindow window, final View anchor) {
        this.owner = owner;
        this.window = window;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The null check lets the listener run without a popup. Dismissal happens before the text
        // check, so the popup closes even when nothing gets copied.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        if (anchor instanceof TextView) {
            // "name：hi" gives "hi". When the text has more colons, everything after the first one is
            // copied.
            String[] lines = ((TextView) anchor).getText().toString().split("：", 2);
            // A single element means the text has no full-width colon, so nothing is copied.
            // "name：" splits into "name" and "", so an empty string is copied.
            if (lines != null && lines.length > 1) {
                LiveCximFragment.callCopyToClipboard(owner, lines[1]);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

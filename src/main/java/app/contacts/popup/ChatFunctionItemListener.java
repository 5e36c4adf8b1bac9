/*
 * Routes a row click in the chat-function popup to the owner's ChatFunctionListener and then
 * closes the popup window. The listener is read from the owner at click time, so a listener set
 * after the popup was built still receives clicks. The instrumentation enter and exit calls
 * bracket the whole handler.
 */
package app.contacts.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatFunctionItemListener implements AdapterView.OnItemClickListener {
    public final ChatFunctionPopup owner;
    public final PopupWindow window;

    public ChatFunctionItemListener(ChatFunctionPopup owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // With no listener set, a click does nothing and the window stays open.
        if (ChatFunctionPopup.getListener(this.owner) != null) {
            // Positions 0, 1 and 2 follow the row order the popup builds. Any other position is
            // ignored without dismissing the window.
            if (position == 0) {
                ChatFunctionPopup.getListener(this.owner).onSort();
                this.window.dismiss();
            } else if (position == 1) {
                ChatFunctionPopup.getListener(this.owner).onGroupChat();
                this.window.dismiss();
            } else if (position == 2) {
                ChatFunctionPopup.getListener(this.owner).onGroupCreate();
                this.window.dismiss();
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}

/*
 * Click handler that closes its popup, stores the bound chat message as the fragment's selected
 * message while holding the fragment's lock, then restarts loader 52353 with the fragment's chat
 * loader callbacks, all between click instrumentation enter and exit calls.
 */
package app.live.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.live.LiveChatMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatMessageReloadListener implements View.OnClickListener {
    private final LiveCximFragment fragment;
    private final PopupWindow popup;
    private final LiveChatMessage chatMessage;

    public ChatMessageReloadListener(LiveCximFragment fragment,
            PopupWindow popup, LiveChatMessage chatMessage) {
        this.fragment = fragment;
        this.popup = popup;
        this.chatMessage = chatMessage;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        try {
            // The selection is written while holding the object from getLock, so other code
            // synchronizing on that object reads a complete value.
            synchronized (LiveCximFragment.getLock(fragment)) {
                LiveCximFragment.setSelectedMessage(fragment, chatMessage);
            }
        } catch (Throwable e) {
            NBSActionInstrumentation.onClickEventExit();
            throw e;
        }
        // Destroying first forces a new load; initLoader alone would reuse an existing loader with
        // this id and its previous result.
        fragment.getLoaderManager().destroyLoader(52353);
        fragment.getLoaderManager().initLoader(52353, null, LiveCximFragment.getChatLoaderCallbacks(fragment));
        NBSActionInstrumentation.onClickEventExit();
    }
}

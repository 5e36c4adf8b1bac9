/*
 * Long-press handler for the chat message list. It looks up the pressed message and asks the
 * fragment to show its popup anchored on the pressed row.
 */
package app.live.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.live.LiveChatMessage;

public class ChatLongClickListener implements AdapterView.OnItemLongClickListener {
    public final LiveCximFragment panel;

    public ChatLongClickListener(LiveCximFragment liveCximFragment) {
        panel = liveCximFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be LiveChatMessage; any other item type throws
        // ClassCastException here.
        LiveChatMessage message = (LiveChatMessage) parent.getItemAtPosition(position);
        LiveCximFragment.callShowPopup(panel, view, message);
        // Returning false reports the long click as not consumed.
        return false;
    }
}

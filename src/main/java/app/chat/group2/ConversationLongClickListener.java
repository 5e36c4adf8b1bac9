/*
 * Long-press handler for ConversationFragment's list that tries three outcomes in order. First the
 * fragment's settings page may take the press. Next, a conversation with a top value of zero or
 * more opens the sort screen. Otherwise the wrapped listener decides.
 */
package app.chat.group2;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.chat.ConversationInfo;

public class ConversationLongClickListener implements AdapterView.OnItemLongClickListener {

    public final ConversationFragment host;
    public final AdapterView.OnItemLongClickListener listener;

    public ConversationLongClickListener(ConversationFragment host, AdapterView.OnItemLongClickListener listener)
    {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        Object obj = parent.getItemAtPosition(position);
        if (obj == null)
            return false;

        ConversationInfo conversation = (ConversationInfo) obj;
        // This check runs before the item's top value is read, so when openSettingsPage reports
        // true the press is consumed whatever the item is.
        if (host.openSettingsPage())
            return true;

        if (conversation.getTop() >= 0) {
            ConversationFragment.openSortConversationFor(host);
            return true;
        }

        // With no delegate, false is returned and the press is left unconsumed.
        if (listener != null)
            return listener.onItemLongClick(parent, view, position, id);
        return false;
    }

}

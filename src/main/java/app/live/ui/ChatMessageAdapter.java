/*
 * Feeds a list of LiveChatMessage items to a list view, one LiveChatItemView per row. getView
 * reuses recycled rows through a ViewHolder kept in each row's tag, then prepares and binds the
 * message at that position; a null list is treated as empty.
 */
package app.live.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.LiveChatItemView;
import com.elnoren.mobile.live.LiveChatMessage;

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

    public Context context;
    public List<LiveChatMessage> messages;

    public ChatMessageAdapter(Context context, List<LiveChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages == null ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout_ attributes are not applied; the
            // holder caches the chat view so recycled rows skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_cxim, null);
            holder = new ViewHolder();
            holder.chatView = (LiveChatItemView) convertView.findViewById(R.id.item_live_chat_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // prepare and then bind run on every call, for new and recycled rows alike, so a reused
        // row always receives this position's message.
        LiveChatMessage message = (LiveChatMessage) getItem(position);
        holder.chatView.prepare(message);
        holder.chatView.bind(message);
        return convertView;
    }

    private class ViewHolder {
        public LiveChatItemView chatView;
    }
}

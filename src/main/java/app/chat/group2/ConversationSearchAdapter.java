/*
 * List adapter for conversation search results: each row shows an avatar, a formatted last-message
 * time, a title and the content with keywords highlighted. Rows reuse their views through a
 * ViewHolder stored as the row's tag. setPersons fills in rows whose sender was unknown, those
 * whose title2 holds a uid, by matching against fetched people, then triggers a redraw.
 */
package app.chat.group2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.attachment.media.KeywordHighlighter;
import chat.text.MessageTimeFormatter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.widget.ConversationAvatar2;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

/**
 * 用途：会话搜索适配器
 */
public class ConversationSearchAdapter extends BaseAdapter {

    public List<ConversationInfo> conversations;

    public ConversationSearchAdapter(List<ConversationInfo> conversations) {
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the list view asks getItem and getView for no
        // row until a list is set.
        return conversations == null ? 0 : conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent; the ViewHolder constructor stores itself as the view's tag,
            // which the else branch reads back when a row is reused.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_search_result, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(conversations.get(position));

        return convertView;
    }


    /**
     * Fills in the senders that were unknown (their uid kept in title2) from the fetched people.
     */
    public void setPersons(List<ContactPersonInfo> persons) {
        if (persons != null && conversations != null) {
            for (ConversationInfo conversation : conversations) {
                // Rows with an empty title2 already have a known sender and are skipped.
                if (TextUtils.isEmpty(conversation.getTitle2())) {
                    continue;
                }
                for (ContactPersonInfo person : persons) {
                    // The first matching person wins: title2 is cleared so the row is not matched
                    // again on a later call, and the title and picture take that person's display
                    // name and photo.
                    if (person != null && conversation.getTitle2().equals(person.getUid())) {
                        conversation.setTitle2(null);
                        conversation.setTitle(person.getShowName());
                        conversation.setPic(person.getPic());
                        break;
                    }
                }
            }
        }
        // Called even when persons or the list is null, so the view redraws on every call.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public ConversationAvatar2 avatar;
        public TextView timeView;
        public TextView titleView;
        public TextView contentView;

        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            avatar = itemView.findViewById(com.fanzhou.R.id.iv_icon);
            timeView = itemView.findViewById(com.fanzhou.R.id.tvTime);
            titleView = itemView.findViewById(R.id.tvTitle);
            contentView = itemView.findViewById(com.fanzhou.R.id.tvContent);

            itemView.setTag(this);
        }

        public void bind(ConversationInfo conversationInfo) {
            avatar.setImage(conversationInfo.getPic());
            String time = MessageTimeFormatter.format(conversationInfo.getLastMsgTime(), itemView.getContext());
            // An empty formatted time hides the time view; the else branch makes it visible again
            // because a recycled row may have hidden it.
            if (TextUtils.isEmpty(time)) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setText(time);
                timeView.setVisibility(View.VISIBLE);
            }
            titleView.setText(conversationInfo.getTitle());
            KeywordHighlighter.setHighlightedText(contentView, conversationInfo.getContent());
        }
    }
}

package app.chat.group2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the batch-edit screen of conversations: in edit mode each row carries a check box that is
 * ticked when the conversation is in the selected list; otherwise a row shows its menu and delete
 * buttons.
 */
public class ReceiverListAdapter extends BaseAdapter {

    /** Told of the menu and delete buttons of a row. */
    public interface ItemCallback {
        void onItemMenuClick(ConversationInfo conversation);

        void onDeleteClick(ConversationInfo conversation);
    }

    public Context context;
    public List<ConversationInfo> conversations;
    public ArrayList<ConversationInfo> selectedList = new ArrayList<>();
    public boolean editable;
    public ConversationAdapter.ConversationActionCallback actionCallback;
    public ItemCallback itemCallback;

    public ReceiverListAdapter(Context context, List<ConversationInfo> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    public static ItemCallback getListener(ReceiverListAdapter adapter) {
        return adapter.itemCallback;
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setSelectedList(ArrayList<ConversationInfo> selectedList) {
        this.selectedList = selectedList;
    }

    public void setActionCallback(ConversationAdapter.ConversationActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public boolean isSelected(ConversationInfo info) {
        if (selectedList == null || info.getId() == null) {
            return false;
        }
        for (ConversationInfo selected : selectedList) {
            if (info.getId().equals(selected.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_conversation, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ConversationInfo info = conversations.get(position);
        holder.titleView.setText(info.getTitle());
        holder.contentView.setText(info.getContent());
        holder.timeView.setText(info.getLastMsgTime() > 0 ? ImageLoader.formatTime(info.getLastMsgTime()) : "");
        holder.topTagView.setVisibility(info.getTop() > 0 ? View.VISIBLE : View.GONE);
        if (info.getImageResourse() != 0) {
            holder.avatarView.setImageResource(info.getImageResourse());
        } else {
            ImageLoader.loadImage(context, info.getListPic(), holder.avatarView, R.drawable.ic_contact);
        }
        holder.unreadView.setVisibility(View.GONE);
        holder.dotView.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.GONE);
        holder.selectBox.setVisibility(View.GONE);
        if (editable) {
            holder.checkArea.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(isSelected(info));
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionCallback != null) {
                        actionCallback.onItemToggled(info);
                    }
                }
            });
            holder.optionView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.checkArea.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            holder.optionView.setVisibility(View.VISIBLE);
            holder.optionView.setOnClickListener(new ConversationMenuClickListener2(this, info));
            holder.deleteView.setVisibility(itemCallback == null ? View.GONE : View.VISIBLE);
            holder.deleteView.setOnClickListener(new ConversationDeleteListener5(this, info));
        }
        return convertView;
    }

    static class ViewHolder {
        final ImageView avatarView;
        final TextView titleView;
        final TextView contentView;
        final TextView timeView;
        final TextView unreadView;
        final View dotView;
        final View statusView;
        final CheckBox checkBox;
        final View checkArea;
        final View selectBox;
        final View topTagView;
        final TextView optionView;
        final TextView deleteView;

        ViewHolder(View view) {
            avatarView = view.findViewById(R.id.ivAvatar);
            titleView = view.findViewById(R.id.tvName);
            contentView = view.findViewById(R.id.tvContent);
            timeView = view.findViewById(R.id.tvTime);
            unreadView = view.findViewById(R.id.tvUnread);
            dotView = view.findViewById(R.id.vUnreadDot);
            statusView = view.findViewById(R.id.ivStatus);
            checkBox = view.findViewById(R.id.cb_selected);
            checkArea = view.findViewById(R.id.vCheckArea);
            selectBox = view.findViewById(R.id.ivSelect);
            topTagView = view.findViewById(R.id.tvTopTag);
            optionView = view.findViewById(R.id.tvOption);
            deleteView = view.findViewById(R.id.tvDelete);
        }
    }
}

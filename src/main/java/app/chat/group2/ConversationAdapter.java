/*
 * Binds a list of ConversationInfo to recycled row views and sends each row button to a listener
 * that holds the holder and the row's conversation. getView inflates a row once, keeps a
 * ConversationHolder in the view's tag and rebinds that holder on every reuse, so bind must reset
 * every view it touches. Pick mode and the callbacks are read when a row is bound, so changing
 * them shows only after the list is redrawn. A ConversationInfoListener built from this adapter
 * and its context gets each row's unread view as the last step of bind.
 */
package app.chat.group2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.contacts.loader.AttentionManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.elnoren.mobile.resource.flower.FriendFlowerData;

import java.util.List;

/**
 * Rows of the conversation list: avatar, title, last message, time and unread badge, with the
 * swipe buttons (mark read, move to folder, delete) handed to the action callback.
 */
public class ConversationAdapter extends BaseAdapter {
    public Context context;
    /**
     * This is the caller's list held by reference, not a copy: changes made to it show after
     * notifyDataSetChanged, and a null list shows no rows.
     */
    public List<ConversationInfo> conversations;
    public ConversationActionCallback callback;
    /**
     * setActionCallback stores the same object here and in callback.
     */
    public ConversationActionCallback folderListener;
    public Object operationListener;
    public AttentionManager attentionManager;
    /**
     * When true, rows hide the unread badge and the option and delete buttons; rows already on
     * screen change only when they are rebound.
     */
    public boolean pickMode = false;
    public List<FriendFlowerData> flowers;
    /**
     * Created once per adapter in the constructor and handed each row's unread view at the end of
     * bind.
     */
    public ConversationInfoListener unreadOverlay;

    public ConversationAdapter(Context context, List<ConversationInfo> conversations) {
        this.context = context;
        this.conversations = conversations;
        this.unreadOverlay = new ConversationInfoListener(this, context);
    }

    public void setActionCallback(ConversationActionCallback callback) {
        this.callback = callback;
        this.folderListener = callback;
    }

    public void setAttentionManager(AttentionManager attentionManager) {
        this.attentionManager = attentionManager;
    }

    public void setPickMode(boolean pickMode) {
        this.pickMode = pickMode;
    }

    /**
     * The flowers of the listed people, loaded after the conversations.
     */
    public void setItems(List<FriendFlowerData> flowers) {
        this.flowers = flowers;
    }

    /**
     * Forwards to the callback, whose default onItemSelected does nothing unless the screen
     * overrides it; with no callback set, the call is dropped.
     */
    public void onItemSelected(ConversationInfo conversation) {
        if (callback != null) {
            callback.onItemSelected(conversation);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return conversations == null ? 0 : conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id moves when rows are inserted or removed above
        // it and is not stable across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConversationHolder holder;
        // A holder is created once per inflated view and stored in its tag; a recycled view
        // returns the same holder, so bind must set each view's state both ways.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_conversation, parent, false);
            holder = new ConversationHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConversationHolder) convertView.getTag();
        }
        ConversationInfo info = (ConversationInfo) getItem(position);
        holder.bind(info);
        return convertView;
    }

    /**
     * The screen that shows the list; each swipe button and tap of a row ends up here. Marking
     * read, deleting and picking a folder are answered by every screen; the other calls, which
     * the screens name differently, do nothing unless overridden.
     */
    public interface ConversationActionCallback {
        void onMarkAsRead(ConversationInfo info);

        default void onEditFolder(ConversationInfo info) {
        }

        void onDeleteRequested(ConversationInfo info);

        default void onRemoveConversation(ConversationInfo info) {
        }

        default void onAvatarClicked(ConversationInfo info) {
        }

        default void onOpenSortPage(ConversationInfo info) {
        }

        default void onValidateFriend(ConversationInfo info, boolean inAddContact) {
        }

        void onFolderSelected(ConversationFolder folder);

        default void onItemSelected(ConversationInfo info) {
        }

        default void onItemClick(ConversationInfo info) {
        }

        default void onItemChecked(ConversationInfo info, boolean checked) {
        }

        default void onItemLongClick(ConversationInfo info) {
        }

        default void onItemOpen(ConversationInfo info) {
        }

        default void onItemEdit(ConversationInfo info) {
        }

        default void onItemToggled(ConversationInfo info) {
        }

        default void onListEmpty() {
        }

        default void addConversationToTop(ConversationInfo info) {
        }

        default void onItemMove(ConversationInfo info) {
        }

        // The group chat list's calls (ConversationListFragment through ConversationAdapter2).
        default void onExitGroup(ConversationInfo info) {
        }

        default void onConversationClick(ConversationInfo info) {
        }

        default void onConversationMute(ConversationInfo info) {
        }

        default void onConversationCheckedChanged(ConversationInfo info, boolean isChecked) {
        }

        default void onConversationLongClick(ConversationInfo info) {
        }

        default void onConversationTop(ConversationInfo info) {
        }
    }

    public static class ConversationHolder {
        public final ConversationAdapter adapter;
        public View itemView;
        public ImageView avatarView;
        public TextView titleView;
        public TextView contentView;
        public TextView timeView;
        public TextView unreadView;
        public View dotView;
        public View statusView;
        public CheckBox checkBox;
        public View checkArea;
        public View selectBox;
        public View topTagView;
            public TextView optionView;
        public TextView deleteView;

        public ConversationHolder(ConversationAdapter adapter, View view) {
            this.adapter = adapter;
            this.itemView = view;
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

        /**
         * Everything a recycled row can carry over from its previous conversation is set here:
         * texts, visibilities and every click listener.
         */
        public void bind(ConversationInfo info) {
            titleView.setText(info.getTitle());
            contentView.setText(info.getContent());
            // A time of zero or below shows an empty string, which also clears the time left by
            // the row's previous conversation.
            timeView.setText(info.getLastMsgTime() > 0 ? ImageLoader.formatTime(info.getLastMsgTime()) : "");
            // getTop above zero shows the pinned tag; zero or less hides it.
            topTagView.setVisibility(info.getTop() > 0 ? View.VISIBLE : View.GONE);
            // A nonzero local drawable id wins; otherwise the list picture is loaded, with
            // ic_contact as the placeholder.
            if (info.getImageResourse() != 0) {
                avatarView.setImageResource(info.getImageResourse());
            } else {
                ImageLoader.loadImage(adapter.context, info.getListPic(), avatarView, R.drawable.ic_contact);
            }
            int type = info.getType();
            // Only types 1, 2 and 11 are looked up; isMuted gets false as its first argument for
            // type 1 and true for 2 and 11. Every other type counts as not muted without a lookup.
            boolean muted = (type == 1 || type == 2 || type == 11) && app.chat.group.ConversationManager.isMuted(type != 1, info.getId());
            // In pick mode visible is false, so both the badge and the dot hide whatever the
            // count.
            bindUnread(info.getUnReadCount(), muted, !adapter.pickMode);
            // These three views are hidden for every row; their listeners are still replaced
            // below, so a recycled row never keeps the previous conversation's.
            checkBox.setVisibility(View.GONE);
            checkArea.setVisibility(View.GONE);
            selectBox.setVisibility(View.GONE);
            statusView.setVisibility(muted ? View.VISIBLE : View.GONE);
            optionView.setVisibility(adapter.pickMode ? View.GONE : View.VISIBLE);
            deleteView.setVisibility(adapter.pickMode ? View.GONE : View.VISIBLE);
            // Taps and long presses of the row itself go to the list's item listeners.
            if (type == 21 && info.getTagObj() instanceof ConversationFolderManager.FolderCache) {
                ConversationFolder folder = ((ConversationFolderManager.FolderCache) info.getTagObj()).folder;
                avatarView.setOnClickListener(new FolderClickListener(this, folder));
            } else {
                avatarView.setOnClickListener(null);
                // setOnClickListener(null) still leaves the view clickable, so clickable is
                // cleared to let taps on the avatar reach the row.
                avatarView.setClickable(false);
            }
            selectBox.setOnClickListener(new ConversationSelectClickListener(this, info));
            // The listener receives the check box state at bind time, not at tap time.
            checkBox.setOnClickListener(new ConversationToggleClickListener(this, info, checkBox.isChecked()));
            checkArea.setOnClickListener(new ConversationSelectListener(this, info));
            optionView.setOnClickListener(new ConversationOptionClickListener(this, info));
            deleteView.setOnClickListener(new ConversationDeleteClickListener22(this, info));
            // This runs after bindUnread, so whatever it does to the unread view comes last.
            adapter.unreadOverlay.attach(unreadView, info);
        }

        /**
         * A muted conversation shows a dot instead of the number; nothing shows without unread.
         */
        public void bindUnread(int count, boolean muted, boolean visible) {
            // Example: count 150, not muted and visible shows "99+"; count 5 and muted shows only
            // the dot; count 0 hides both whatever the mute state.
            if (!visible || count <= 0) {
                unreadView.setVisibility(View.GONE);
                dotView.setVisibility(View.GONE);
            } else if (muted) {
                unreadView.setVisibility(View.GONE);
                dotView.setVisibility(View.VISIBLE);
            } else {
                unreadView.setVisibility(View.VISIBLE);
                dotView.setVisibility(View.GONE);
                unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
            }
        }
    }
}

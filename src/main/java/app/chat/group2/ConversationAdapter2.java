/*
 * Adapter for a list of group-chat conversations. Each row is a swipeable item view with a delete
 * action, avatar, title, pin tag and count. Rows come from items, which updateConversations
 * replaces wholesale. conversations holds the selected entries used to tick checkboxes in edit
 * mode. The mode setters do not call notifyDataSetChanged, so a change shows only once rows are
 * rebuilt.
 */
package app.chat.group2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.datalist.IntentExtras;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.widget.ConversationAvatar2;
import com.elnoren.study.contacts.widget.GropChatItemView;

import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter2 extends BaseAdapter {
    /**
     * Backing rows. This must not be null, since getCount and getItem use it directly.
     */
    public List<ConversationInfo> items;
    public Context context;
    public ItemClickCallback itemClickListener;
    /**
     * Selected conversations for edit mode. setConversations may replace it with null, which
     * getView allows for.
     */
    public ArrayList<ConversationInfo> conversations = new ArrayList<>();
    public boolean editMode = false;
    /**
     * Compared with IntentExtras.code15 to hide the count on the right of each row.
     */
    public int displayMode;
    public ConversationAdapter.ConversationActionCallback folderListener;
    /** The group chat screen's row actions (ChatFragment); the delete button quits the group. */
    public ConversationActionCallback actionCallback;

    public ConversationAdapter2(Context context, List<ConversationInfo> items) {
        this.items = items;
        this.context = context;
    }

    /** Shows the given rows. */
    public void updateConversations(List<ConversationInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setConversations(ArrayList<ConversationInfo> conversations) {
        this.conversations = conversations;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift whenever updateConversations changes
        // the order.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // A new row stores its holder as the view tag, and recycled rows read it back. So
            // every row view passed in must have been created here.
            view = LayoutInflater.from(context).inflate(R.layout.item_group_chat, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        // The inflated root is cast to GropChatItemView, so item_group_chat must have that view as
        // its root.
        final GropChatItemView item = (GropChatItemView) view;
        final ConversationInfo data = (ConversationInfo) getItem(i);
        item.setPersonInfo(data);
        ViewHolder.getAvatar(holder).setImage(data.getListPic());
        ViewHolder.getTitleView(holder).setText(data.getTitle());
        // Any positive top value shows the pin tag.
        if (data.getTop() > 0) {
            ViewHolder.getTopTagView(holder).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.getTopTagView(holder).setVisibility(View.GONE);
        }
        // The delete button's label depends on isMyGroup. Its click goes to
        // ConversationDeleteClickListener2 with this adapter and this row's data.
        if (data.isMyGroup()) {
            ViewHolder.getDeleteView(holder).setText("解散");
        } else {
            ViewHolder.getDeleteView(holder).setText("退出");
        }
        ViewHolder.getDeleteView(holder).setOnClickListener(new ConversationDeleteClickListener2(this, data));
        // Actions are always shown here, so every row gets a visible delete button and a shifted
        // container.
        holder.setActionsVisible(true);
        // 判断是否处于编辑状态
        if (editMode) {
            //显示多选框
            ViewHolder.getCheckBox(holder).setVisibility(View.VISIBLE);
            // In edit mode, a checkbox click is forwarded to itemClickListener, and sliding is
            // turned off.
            ViewHolder.getCheckBox(holder).setOnClickListener(new GroupChatItemClickListener(this, data, item));
            item.setSlideEnabled(false);
            // Cleared first because the view may be recycled from a row that was ticked.
            ViewHolder.getCheckBox(holder).setChecked(false);
            if (conversations != null) {
                for (ConversationInfo conversationInfo : conversations) {
                    // The selected entry's id is concatenated into a string before the equals
                    // check, so the match is a string comparison.
                    if (("" + conversationInfo.getId()).equals(data.getId())) {
                        // Ticks the box; it is cleared above, so unmatched rows stay unticked.
                        ViewHolder.getCheckBox(holder).setChecked(true);
                        break;
                    }
                }
            }
        } else {
            ViewHolder.getCheckBox(holder).setVisibility(View.GONE);
            item.setSlideEnabled(true);
        }
        // The count is hidden in display mode code15 and in edit mode; otherwise getShowNum is
        // shown as text.
        if (displayMode == IntentExtras.code15 || editMode) {
            ViewHolder.getRightView(holder).setVisibility(View.GONE);
        } else {
            ViewHolder.getRightView(holder).setVisibility(View.VISIBLE);
            ViewHolder.getRightView(holder).setText(data.getShowNum() + "");
        }
        return view;
    }

    /**
     * Caches a row's child views, looked up once per inflated row; the static getters are plain
     * field reads.
     */
    protected static class ViewHolder {
        public View itemContainer;
        public CheckBox checkBox;
        public ConversationAvatar2 avatar;
        public TextView titleView;
        public TextView rightView;
        public TextView deleteView;
        public View topTagView;

        public ViewHolder(View view) {
            itemContainer = view.findViewById(com.fanzhou.R.id.itemContainer);
            checkBox = view.findViewById(R.id.cb_selected);
            avatar = view.findViewById(com.fanzhou.R.id.iv_icon);
            titleView = view.findViewById(R.id.tvName);
            rightView = view.findViewById(R.id.tvRight);
            deleteView = view.findViewById(R.id.tvDelete);
            topTagView = view.findViewById(R.id.tvTopTag);
        }

        public static ConversationAvatar2 getAvatar(ViewHolder holder) {
            return holder.avatar;
        }

        public static TextView getTitleView(ViewHolder holder) {
            return holder.titleView;
        }

        public static View getTopTagView(ViewHolder holder) {
            return holder.topTagView;
        }

        public static TextView getDeleteView(ViewHolder holder) {
            return holder.deleteView;
        }

        public static CheckBox getCheckBox(ViewHolder holder) {
            return holder.checkBox;
        }

        public static TextView getRightView(ViewHolder holder) {
            return holder.rightView;
        }

        /**
         * Pulls the row container past its right edge by the action width plus 1 px: 50 dp when
         * actions are visible, 0 when hidden. If dp2px maps 50 dp to 100 px, the right margin
         * becomes -101; hidden actions give -1.
         */
        public void setActionsVisible(boolean visible) {
            int padding = 1;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemContainer.getLayoutParams();
            int left = 0;
            if (visible) {
                deleteView.setVisibility(View.VISIBLE);
                left = 50;
            } else {
                deleteView.setVisibility(View.GONE);
            }
            params.rightMargin = -DisplayUtils.dp2px(itemContainer.getContext(), left) - padding;
            itemContainer.setLayoutParams(params);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public void setFolderListener(ConversationAdapter.ConversationActionCallback listener) {
        this.folderListener = listener;
    }

    public void setActionCallback(ConversationActionCallback callback) {
        this.actionCallback = callback;
    }

    public void setItemClickListener(ItemClickCallback listener) {
        itemClickListener = listener;
    }

    /**
     * Receives the row's conversation and its item view when an edit-mode checkbox is clicked.
     */
    public interface ItemClickCallback {
        void onItemClick(ConversationInfo conversationInfo, GropChatItemView view);
    }
}

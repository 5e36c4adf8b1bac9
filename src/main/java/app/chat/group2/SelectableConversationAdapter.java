/*
 * Turns the base conversation list into a picker. Each row is drawn by the base adapter, then its
 * unread badge and status view are hidden and a check box is shown where selection applies. Types
 * 2 and 11 get a tag appended to the title, and the box's checked state comes from
 * checkedConversations, matched by id. Clicks on the check area and the check box go to listener
 * objects built fresh for each row.
 */
package app.chat.group2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 可选择的群组适配器
 */
public class SelectableConversationAdapter extends ConversationAdapter {
    /**
     * Supplied from outside and compared by id, not identity, so a different object with the same
     * id counts as checked. Null means nothing is checked.
     */
    public ArrayList<ConversationInfo> checkedConversations;
    public OnConversationSelectedListener selectListener;

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Defaults to true; when false, no row shows the check box or the check area.
     */
    public boolean checkable = true;

    public SelectableConversationAdapter(Context context, List<ConversationInfo> conversations) {
        super(context, conversations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConversationInfo conversation = (ConversationInfo) getItem(position);
        //去除未读数
        conversation.setUnReadCount(0);
        View view = super.getView(position, convertView, parent);
        ConversationHolder holder = (ConversationHolder) view.getTag();
        // Clears the badge on recycled views too, which may still carry an earlier row's state.
        holder.bindUnread(0, false, false);
        // 可选且类型不为21时显示多选框
        if (checkable && conversation.getType() != 21) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkArea.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkArea.setVisibility(View.GONE);
        }
        holder.statusView.setVisibility(View.GONE);
        // 处理当前群是否有聊一聊/话题标识
        CharSequence titleBuilder = holder.titleView.getText();
        // An empty tag means no suffix is added; only types 2 and 11 set one.
        String tag = "";
        if (conversation.getType() == 2) {
            holder.contentView.setVisibility(View.GONE);
            tag = context.getString(R.string.message_chat_tag);
        } else if (conversation.getType() == 11) {
            tag = context.getString(R.string.message_course_tag);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(conversation.getContent());
        }
        if (!TextUtils.isEmpty(tag)) {
            // A title that is Appendable, such as an Editable, gets the tag added in place. Any
            // other CharSequence is rebuilt as a String, which drops spans.
            if (titleBuilder instanceof Appendable) {
                try {
                    ((Appendable) titleBuilder).append(tag);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Example: the title "Math" plus a tag T becomes the string "MathT".
                titleBuilder = titleBuilder.toString() + tag;
            }
            holder.titleView.setText(titleBuilder);
        }
        if (isConversationChecked(conversation)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The check area gets a click listener only when operationListener is set, while the check
        // box always gets one.
        if (operationListener != null) {
            holder.checkArea.setOnClickListener(new ConversationClickListener(this, conversation));
        }
        holder.checkBox.setOnClickListener(new ConversationOptionClickListener2(this, conversation));
        return view;
    }

    public void setCheckedConversations(ArrayList<ConversationInfo> conversations) {
        this.checkedConversations = conversations;
    }

    private boolean isConversationChecked(ConversationInfo conversation) {
        // Returns false when nothing has been supplied, rather than failing.
        if (checkedConversations == null) {
            return false;
        }
        for (ConversationInfo con : checkedConversations) {
            if (conversation.getId().equals(con.getId())) {
                return true;
            }
        }
        return false;
    }

    public static OnConversationSelectedListener getSelectListener(SelectableConversationAdapter adapter) {
        return adapter.selectListener;
    }

    public void setSelectListener(OnConversationSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnConversationSelectedListener {
        void onConversationSelected(ConversationInfo conversation);
    }
}

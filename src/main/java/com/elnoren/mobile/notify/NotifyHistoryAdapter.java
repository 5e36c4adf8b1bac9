/*
 * Backs a list view that mixes plain String section headers with NotifyHistory rows, telling them
 * apart by runtime class. For each history row, getView first fills the row's target object from
 * its stored JSON when that object is not yet set. It then binds the icon, then the name and the
 * stick/delete actions, then the type label, all keyed by the same targetType number from 1 to 6.
 * The data list is the caller's own reference, so items are filled in place and keep their parsed
 * targets across later binds. getListener hands out the callback passed to the constructor.
 */
package com.elnoren.mobile.notify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import notify.data.NotifyHistoryClickListener;
import notify.data.NotifyHistoryItemListener;
import ui.popup.GsonHelper;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.GroupAvatar;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Row adapter whose data list holds both header strings and NotifyHistory entries; getItemViewType
 * shows how each kind is recognised.
 */
@NBSInstrumented
public class NotifyHistoryAdapter extends BaseAdapter {
    /**
     * Cached child views of one history row, stored as the row view's tag so that a recycled row
     * skips its findViewById lookups.
     */
    public static class ViewHolder {
        public ViewGroup iconLayout;
        public ImageView noteIcon;
        public GroupAvatar groupAvatar;
        public TextView historyName;
        public TextView tagText;
        public TextView stickText;
        public TextView deleteText;
    }

    /**
     * Callbacks for the two row actions, held by the adapter and reachable through getListener.
     */
    public interface OnHistoryActionListener {
        void onStick(NotifyHistory notifyHistory);

        void onDelete(NotifyHistory notifyHistory);
    }

    public OnHistoryActionListener onHistoryActionListener;
    public Context context;
    /**
     * Raw list holding String headers and NotifyHistory items; an element of any other class gets
     * view type -1 and matches neither branch in getView.
     */
    public List list;
    public LayoutInflater inflater;

    public NotifyHistoryAdapter(Context context, List data, OnHistoryActionListener onHistoryActionListener) {
        this.context = context;
        list = data;
        inflater = LayoutInflater.from(context);
        this.onHistoryActionListener = onHistoryActionListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getItem for a position in that
        // case.
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return (list == null) ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per ItemType constant, so the list view keeps separate recycle pools and a
        // recycled view handed to getView always comes from a row of the same type.
        return ItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        // Maps a String to TYPE_TAG (ordinal 0) and a NotifyHistory to TYPE_ITEM (ordinal 1); both
        // ordinals must stay below getViewTypeCount.
        if (object instanceof String) return ItemType.TYPE_TAG.ordinal();
        if (object instanceof NotifyHistory) return ItemType.TYPE_ITEM.ordinal();
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int itemType = getItemViewType(position);
        // Header rows are inflated fresh on each call, and the recycled convertView is not used.
        if (itemType == ItemType.TYPE_TAG.ordinal()) {
            convertView = inflater.inflate(R.layout.item_notice_history_tag, parent, false);
            Object object = getItem(position);
            String tag = (String) object;
            TextView textView = convertView.findViewById(R.id.tv_tag);
            textView.setText(tag);
        } else if (itemType == ItemType.TYPE_ITEM.ordinal()) {
            ViewHolder holder;
            // Because view types have separate pools, a non-null convertView here is always a
            // history row whose tag is a ViewHolder.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_notify_history, parent, false);
                holder = new ViewHolder();
                holder.noteIcon = convertView.findViewById(R.id.ivNote);
                holder.iconLayout = convertView.findViewById(R.id.flIcon);
                holder.groupAvatar = convertView.findViewById(R.id.ivGroup);
                holder.historyName = convertView.findViewById(R.id.tvHistory);
                holder.tagText = convertView.findViewById(R.id.tvTag);
                holder.stickText = convertView.findViewById(R.id.tvStick);
                holder.deleteText = convertView.findViewById(R.id.tvDelete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Object object = getItem(position);
            NotifyHistory notifyHistory = (NotifyHistory) object;

            // Must run before bindIcon, which reads the parsed group, person or chat group from
            // the item.
            fillTargetInfo(notifyHistory);

            bindIcon(holder, notifyHistory);
            bindActions(holder, notifyHistory);
            bindTag(holder, notifyHistory);
        }
        return convertView;
    }

    // Parses the stored JSON into the target object when it has not been loaded yet
    private void fillTargetInfo(NotifyHistory history) {
        // For types 1 to 5, a target that is already set is kept and written back unchanged, while
        // a missing one is parsed from getJson and stored, so each item is parsed at most once.
        // Type 6 parses into a list only while that list is null, and any other type value leaves
        // the item untouched.
        int targetType = history.getTargetType();
        if (targetType == 1) {
            Group group = history.getGroup();
            if (group == null) {
                group = GsonHelper.getGson().fromJson(history.getJson(), Group.class);
            }
            history.setGroup(group);
        } else if (targetType == 2) {
            ContactsDepartmentInfo departmentInfo = history.getContactsDepartmentInfo();
            if (departmentInfo == null) {
                departmentInfo = GsonHelper.getGson().fromJson(history.getJson(), ContactsDepartmentInfo.class);
            }
            history.setContactsDepartmentInfo(departmentInfo);
        } else if (targetType == 3) {
            ContactPersonInfo personInfo = history.getContactPersonInfo();
            if (personInfo == null) {
                personInfo = GsonHelper.getGson().fromJson(history.getJson(), ContactPersonInfo.class);
            }
            history.setContactPersonInfo(personInfo);
        } else if (targetType == 4) {
            Clazz clazz = history.getClazz();
            if (clazz == null) {
                clazz = GsonHelper.getGson().fromJson(history.getJson(), Clazz.class);
            }
            history.setClazz(clazz);
        } else if (targetType == 5) {
            AttChatGroup attChatGroup = history.getAttChatGroup();
            if (attChatGroup == null) {
                attChatGroup = GsonHelper.getGson().fromJson(history.getJson(), AttChatGroup.class);
            }
            history.setAttChatGroup(attChatGroup);
        } else if (targetType == 6 && history.getListReceverGroup() == null) {
            // The TypeToken subclass captures the generic List<NoticeGroupInfo> type, which a
            // plain Class cannot express, so Gson builds NoticeGroupInfo elements.
            Type type = new TypeToken<List<NoticeGroupInfo>>() {
            }.getType();
            history.setListReceverGroup((List) GsonHelper.getGson().fromJson(history.getJson(), type));
        }
    }

    private void bindTag(ViewHolder holder, NotifyHistory notifyHistory) {
        // Types 1, 4 and 5 get fixed literal labels, types 2 and 3 get string resources, and type
        // 6 clears the label; any other type leaves the text as it was.
        int targetType = notifyHistory.getTargetType();
        if (targetType == 1) {
            holder.tagText.setText("小组");
        } else if (targetType == 2) {
            holder.tagText.setText(context.getString(R.string.pcenter_contents_Department));
        } else if (targetType == 3) {
            holder.tagText.setText(R.string.forward_personal);
        } else if (targetType == 4) {
            holder.tagText.setText("班级");
        } else if (targetType == 5) {
            holder.tagText.setText("群聊");
        } else if (targetType == 6) {
            holder.tagText.setText("");
        }

    }

    private void bindIcon(ViewHolder holder, NotifyHistory notifyHistory) {
        int targetType = notifyHistory.getTargetType();
        // Resets visibility first because the holder's views may come from a recycled row bound to
        // a different target type; the defaults show the avatar and hide the note icon.
        holder.iconLayout.setVisibility(View.VISIBLE);
        holder.noteIcon.setVisibility(View.GONE);
        holder.groupAvatar.setVisibility(View.VISIBLE);
        if (targetType == 1) {
            Group group = notifyHistory.getGroup();
            // Prefers the logo's small image and falls back to the group's photo list when no logo
            // is set.
            if (group.getLogo_img() == null) {
                holder.groupAvatar.setImage(group.getPhotoList());
            } else {
                holder.groupAvatar.setImage(group.getLogo_img().getLitimg());
            }
            holder.groupAvatar.setVisibility(View.VISIBLE);
        } else if (targetType == 2) {
            // Types 2, 4 and 6 all show the same drawable in the note icon and hide the avatar.
            holder.iconLayout.setVisibility(View.VISIBLE);
            holder.noteIcon.setVisibility(View.VISIBLE);
            holder.noteIcon.setImageResource(R.drawable.icon_notice_group);
            holder.groupAvatar.setVisibility(View.GONE);
        } else if (targetType == 3) {
            ContactPersonInfo contactPersonInfo = notifyHistory.getContactPersonInfo();
            if (contactPersonInfo != null) {
                String pic = contactPersonInfo.getPic();
                holder.groupAvatar.setImage(pic);
            }
        } else if (targetType == 4) {
            holder.iconLayout.setVisibility(View.VISIBLE);
            holder.noteIcon.setVisibility(View.VISIBLE);
            holder.noteIcon.setImageResource(R.drawable.icon_notice_group);
            holder.groupAvatar.setVisibility(View.GONE);
        } else if (targetType == 5) {
            AttChatGroup attChatGroup = notifyHistory.getAttChatGroup();
            if (attChatGroup != null) {
                // A null picture list skips setImage and leaves the avatar as it was already
                // shown.
                if (attChatGroup.getListPic() != null) {
                    holder.groupAvatar.setImage(attChatGroup.getListPic());
                }
                holder.groupAvatar.setVisibility(View.VISIBLE);
            }
        } else if (targetType == 6) {
            holder.noteIcon.setVisibility(View.VISIBLE);
            holder.noteIcon.setImageResource(R.drawable.icon_notice_group);
            holder.groupAvatar.setVisibility(View.GONE);
        }
    }

    private void bindActions(ViewHolder holder, final NotifyHistory notifyHistory) {
        holder.historyName.setText(notifyHistory.getName());
        // Only useType 1 gets the first label; every other value, including 0, gets the second.
        holder.stickText.setText((notifyHistory.getUseType() == 1) ? "取消常用" : "添加常用");
        // New listeners are made on each bind and capture the current item, so a recycled row acts
        // on the item it now shows rather than the one it showed before.
        holder.stickText.setOnClickListener(new NotifyHistoryClickListener(this, notifyHistory));
        holder.deleteText.setOnClickListener(new NotifyHistoryItemListener(this, notifyHistory));
    }

    /**
     * Static accessor that returns the callback given to the constructor, which is null if null
     * was passed.
     */
    public static OnHistoryActionListener getListener(NotifyHistoryAdapter adapter) {
        return adapter.onHistoryActionListener;
    }

    /**
     * Order matters: getItemViewType returns these ordinals, so TYPE_TAG is 0 and TYPE_ITEM is 1.
     */
    public enum ItemType {
        TYPE_TAG,
        TYPE_ITEM
    }


}

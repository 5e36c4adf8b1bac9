/*
 * Flattens a list of MissionListData into one drag-sortable list in which each entry gives a group
 * header row followed by its attachment rows. getCount and getItem walk that same layout from the
 * start, so getItemViewType, getView and isDraggable, which all go through getItem, cost time
 * linear in the row count. getView reuses or inflates a holder for the row type and binds it.
 * Mission rows of type 15 ask the listener for their checked state, so setListener must be called
 * before such rows are shown. The mode field picks which secondary text lines a mission row shows.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.misavio.listener.AttachmentCheckListener;
import app.widget.dragsort.adapter.DragSortAdapter;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.misavio.MissionListData;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MissionEditAdapter extends DragSortAdapter {

    /**
     * Read on every type-15 bind through isMissionChecked without a null check, so it must be set
     * before those rows are bound.
     */
    public MissionItemListener listener;

    private enum ItemType {
        GROUP, MISSION;
    }

    public Context context;
    public LayoutInflater inflater;
    public List<MissionListData> missionDataList;
    /**
     * In bindMission, 0 hides content and time, 1 shows content only, 3 hides both, and any other
     * value shows both.
     */
    public int mode;

    public MissionEditAdapter(Context context, List<MissionListData> list, int mode) {
        this.context = context;
        missionDataList = list;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // Each entry adds one header row plus its missions, and a null mission list adds nothing.
        // For example, entries with 2 and 0 missions give 1+2+1+0 = 4 rows.
        int count = 0;

        for (int i = 0; i < missionDataList.size(); i++) {
            count++;
            List<Attachment> missionList = missionDataList.get(i).getMissionList();
            if (missionList != null) {
                count += missionList.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        int index = 0;
        // Walks rows in the same order that getCount counts them. With entries holding 2 and 0
        // missions, position 0 is the first group, positions 1 and 2 are its missions, and
        // position 3 is the second group. A position past the end returns null.
        for (int i = 0; i < missionDataList.size(); i++) {
            if (index == position) {
                MissionGroup group = missionDataList.get(i).getMissionGroup();
                object = group;
                break;
            }
            index++;
            List<Attachment> missionList = missionDataList.get(i).getMissionList();
            if (missionList != null) {
                for (int j = 0; j < missionList.size(); j++) {
                    if (index == position) {
                        return missionList.get(j);
                    }
                    index++;
                }
            }
        }

        return object;
    }

    @Override
    public int getItemViewType(int position) {
        // GROUP maps to ordinal 0 and MISSION to ordinal 1, matching the two types reported by
        // getViewTypeCount. A null item from an out-of-range position counts as MISSION.
        int type = getItem(position) instanceof MissionGroup ?
                ItemType.GROUP.ordinal() : ItemType.MISSION.ordinal();
        return type;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so a row's id changes whenever rows before it are added,
        // removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item instanceof MissionGroup) {
            GroupViewHolder holder;
            // A recycled convertView is assumed to carry a holder of the matching class, which
            // holds because the list reuses views only within the type from getItemViewType.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mission_item_group, null);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder)convertView.getTag();
            }
            bindGroup(convertView, holder, (MissionGroup)item);
        } else {
            MissionViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mission_edit_item, null);
                holder = new MissionViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MissionViewHolder)convertView.getTag();
            }
            bindMission(convertView, holder, (Attachment)item);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    // Group headers cannot be dragged
    @Override
    public boolean isDraggable(int i) {
        return !(getItem(i) instanceof MissionGroup);
    }

    /**
     * Only attachments of type 15 are bound. Other types show a blank row with a disabled checkbox.
     */
    private void bindMission(View itemView, MissionViewHolder holder, Attachment attachment) {
        boolean checked;
        // The old listener is cleared first so that setChecked on a recycled row does not fire the
        // AttachmentCheckListener of the attachment previously bound there.
        holder.selectorView.setOnCheckedChangeListener(null);
        if (attachment.getAttachmentType() == 15) {
            AttChatCourse course = attachment.getAtt_chat_course();

            holder.nameView.setText(course.getTypeTitle());
            ImageLoader.load(context, course.getLogo(), holder.iconView);
            holder.sortView.setImageDrawable(context.getResources().getDrawable(R.drawable.home_menu_left));
            //Checkbox设置选中状态
            holder.selectorView.setOnCheckedChangeListener(null);
            // The checked state comes from the listener rather than the view, so a recycled
            // checkbox always shows this attachment's state.
            checked = listener.isMissionChecked(attachment);
            holder.selectorView.setChecked(checked);
            holder.selectorView.setEnabled(true);
            holder.selectorView.setButtonDrawable(R.drawable.checkbox_group_member);
            // The new listener is attached only after setChecked, so it reacts to user taps and
            // not to the programmatic update above.
            holder.selectorView.setOnCheckedChangeListener(new AttachmentCheckListener(this, attachment));

            if (mode == 0) {
                holder.contentView.setVisibility(View.GONE);
                holder.timeView.setVisibility(View.GONE);
            } else if (mode == 1) {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(course.getTjTitle());
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(course.getTjTitle());
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(course.getStartends());
                // Mode 3 first takes the general branch that fills both lines, then hides them
                // again.
                if (mode == 3) {
                    holder.contentView.setVisibility(View.GONE);
                    holder.timeView.setVisibility(View.GONE);
                }
            }
        } else {
            // A row of any other type is blanked and its checkbox is unchecked and disabled. The
            // checkbox listener was already cleared above, so no callback fires here.
            holder.nameView.setText(null);
            holder.iconView.setImageDrawable(null);
            holder.contentView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);
            holder.selectorView.setChecked(false);
            holder.selectorView.setEnabled(false);
        }
    }

    private void bindGroup(View itemView, GroupViewHolder holder, MissionGroup group) {
        holder.titleView.setText(group.getName());
    }

    class GroupViewHolder {
        public TextView titleView;
        public TextView arrowView;

        public GroupViewHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.tv_group);
            arrowView = (TextView) itemView.findViewById(R.id.tv_right_arrow);
        }
    }

    public static class MissionViewHolder {
        public TextView contentView;
        public TextView nameView;
        public TextView timeView;
        public RoundedImageView iconView;
        public ImageView sortView;
        public CheckBox selectorView;

        public MissionViewHolder(View itemView) {
            contentView = (TextView) itemView.findViewById(R.id.tv_mission_content);
            nameView = (TextView) itemView.findViewById(R.id.tv_mission_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_mission_time);
            iconView = (RoundedImageView) itemView.findViewById(R.id.iv_mission);
            sortView = (ImageView) itemView.findViewById(R.id.iv_sort);
            selectorView = (CheckBox) itemView.findViewById(R.id.cb_selector);
        }
    }

    public static MissionItemListener getListener(MissionEditAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(MissionItemListener listener) {
        this.listener = listener;
    }

    /**
     * isMissionChecked supplies the checkbox state on every bind of a type-15 row.
     */
    public static interface MissionItemListener {
        public void onMissionChecked(boolean checked, Attachment attachment);
        public boolean isMissionChecked(Attachment attachment);
    }

}

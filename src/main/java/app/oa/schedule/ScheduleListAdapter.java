/*
 * Binds a list of ScheduleInfo to a RecyclerView whose rows are either group titles or schedule
 * items. getItemViewType picks a type from each entry's flag, done state and remind state.
 * onCreateViewHolder inflates the column layout for type 1 and the schedule layout for every other
 * type, and onBindViewHolder fills the matching holder. Row interactions go through small listener
 * objects that call back into the fragment or into the ItemStateListener set through
 * setItemListener, which must be set before any done toggle or remind click.
 */
package app.oa.schedule;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attachment.media.ListUtils;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.widget.header.HeaderAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;

import java.util.List;

//日程列表class
public class ScheduleListAdapter extends HeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Hold whichever holder was bound last; each bind overwrites them.
     */
    public ScheduleViewHolder scheduleHolder;
    public ColumnViewHolder columnHolder;
    public List<ScheduleInfo> scheduleList;
    public ScheduleFragment2 fragment;
    public ItemStateListener itemListener;

    public ScheduleListAdapter(ScheduleFragment2 fragment, List<ScheduleInfo> scheduleList) {
        this.scheduleList = scheduleList;
        this.fragment = fragment;
    }

    /**
     * Replaces only the list reference; the caller must still notify the adapter before the
     * RecyclerView redraws.
     */
    public void setScheduleList(List<ScheduleInfo> scheduleList) {
        this.scheduleList = scheduleList;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so the other methods index the list only when it
        // holds items.
        return ListUtils.isEmpty(scheduleList) ? 0 : scheduleList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order, so a flag 1 entry is type 1 whatever its state. Otherwise a
        // done entry is 2, an undone entry with remindState 0 is 3, and the rest are 4. Example:
        // flag 0, donestate 0, remindState 1 gives 4.
        if (scheduleList.get(position).getFlag() == 1) {
            return 1;
        } else if (scheduleList.get(position).getDonestate() == 1) {
            //已完成
            return 2;
        } else if (scheduleList.get(position).getRemindState() == 0) {
            //未提醒
            return 3;
        } else {
            //其他--提醒
            return 4;
        }
    }

    @Override
    public int getHeaderId(int i) {
        // Every position gets its own header id, equal to the position.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            columnHolder = (ColumnViewHolder) holder;
            columnHolder.groupLabel.setText(scheduleList.get(position).getTitle());

        } else {

            scheduleHolder = (ScheduleViewHolder) holder;
            final ScheduleInfo schedule = scheduleList.get(position);

            int iconPadding = 5;
            // An entry without attachment content hides the type icon. An entry with content picks
            // an image from the parsed attachment, and the icon's visibility is set to GONE on
            // both paths.
            if (StringUtils3.isEmpty(schedule.getAttContent())) {
                scheduleHolder.typeIcon.setVisibility(View.GONE);
            } else {
                int leftPadding = DisplayUtils.dp2px(fragment.getContext(), iconPadding);
                scheduleHolder.typeIcon.setVisibility(View.GONE);
                Attachment att = Attachment.getAttachmentFromJson(schedule.getAttContent());
                // Attachment type 8 picks an image by notice source type (1000, 4000 or any
                // other), and types 42 and 2 each have their own. A null attachment or any other
                // type leaves the recycled view's previous image.
                if (att != null && att.getAttachmentType() == 8) {
                    if (att.getAtt_notice().getSourceType() == 1000) {
                        scheduleHolder.typeIcon.setImageResource(R.drawable.schedule_onekey_type_zhannei);
                    } else if (att.getAtt_notice().getSourceType() == 4000) {
                        //审批
                        scheduleHolder.typeIcon.setImageResource(R.drawable.schedule_onekey_type_shenpi);
                    } else {//其他
                        scheduleHolder.typeIcon.setImageResource(R.drawable.schedule_onekey_type_notice);
                    }

                } else if (att != null && att.getAttachmentType() == 42) {
                    scheduleHolder.typeIcon.setImageResource(R.drawable.schedule_onekey_type_xiaoxi);
                } else if (att != null && att.getAttachmentType() == 2) {
                    scheduleHolder.typeIcon.setImageResource(R.drawable.schedule_onekey_type_note);
                }
            }

            //标题
            scheduleHolder.titleView.setText(schedule.getTitle());
            scheduleHolder.titleView.setTextColor(schedule.getDonestate() == 1 ? Color.parseColor("#999999") : Color.parseColor("#333333"));
            scheduleHolder.titleView.setOnClickListener(new ScheduleItemClickListener(this, schedule));

            // Priority drawables apply only to undone entries: prioritynew 2 is high, 1 is mid and
            // any other value has none. Done entries always use the no-priority drawable.
            if (schedule.getDonestate() == 0) {
                if (schedule.getPrioritynew() == 2) {
                    //高
                    scheduleHolder.doneCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_schedule_priority_high_cb, 0, 0, 0);
                } else if (schedule.getPrioritynew() == 1) {
                    //中
                    scheduleHolder.doneCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_schedule_priority_mid_cb, 0, 0, 0);
                } else {
                    scheduleHolder.doneCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_schedule_priority_no_cb, 0, 0, 0);
                }
            } else {
                //已完成状态下
                scheduleHolder.doneCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_schedule_priority_no_cb, 0, 0, 0);
            }

            //完成状态
            scheduleHolder.doneCheck.setOnCheckedChangeListener(null);
            // The listener was cleared just before this, so restoring the checked state of a
            // recycled row doesn't fire onDoneChanged for an older row's position. The new
            // listener is attached only afterwards.
            scheduleHolder.doneCheck.setChecked(schedule.getDonestate() == 1 ? true : false);
            // The listener captures this bind's position, so a later toggle reports the position
            // the row had when it was bound.
            scheduleHolder.doneCheck.setOnCheckedChangeListener(new DoneCheckListener(this, position));

            //提醒信息(整体可点击)
            // 已完成状态不可点击
            scheduleHolder.remindInfo.setClickable(schedule.getDonestate() == 1 ? false : true);
            scheduleHolder.remindInfo.setOnClickListener(new ItemActionClickListener(this, position));

            //时间文本
            scheduleHolder.happenTimeView.setVisibility(schedule.getHappentime() == 0 ? View.GONE : View.VISIBLE);
            // The view is hidden when happentime is 0, but the formatted text is set either way.
            scheduleHolder.happenTimeView.setText(TimeFormatter2.formatTime(fragment.getContext(), schedule.getHappentime()));

            // Time text turns red for an undone entry whose happentime is earlier than the current
            // time in milliseconds; done entries always get grey text.
            if (schedule.getDonestate() == 0) {
                //时间颜色 //未完成超时显示红色
                scheduleHolder.happenTimeView.setTextColor(schedule.getHappentime() < System.currentTimeMillis() ? Color.parseColor("#ff7061") : Color.parseColor("#333333"));
            } else {
                //完成状态 字体999999
                scheduleHolder.happenTimeView.setTextColor(Color.parseColor("#999999"));
            }

            //提醒信息
            scheduleHolder.remindIcon.setImageResource(schedule.getDonestate() == 1 ? R.drawable.schedule_clock_icon_grey : R.drawable.schedule_calendar_remind_icon_checked);
            // 1 已提醒 0 未提醒
            scheduleHolder.remindIcon.setVisibility(schedule.getRemindState() == 1 ? View.VISIBLE : View.GONE);

            // 红点存在条件
            //1.已经设置提醒事件 2.日程未完成 3.readstate为false 4.提醒时间已过
            if (schedule.getDonestate() != 0 || schedule.getHappentime() == 0 || schedule.getReadstate() != 0 || !(schedule.getHappentime() < System.currentTimeMillis())) {
                // The dot shows only when the entry is undone, has a non-zero happentime, has
                // readstate 0 and that time has passed. Example: donestate 0, readstate 0 and a
                // happentime one minute ago show it; the same entry with readstate 1 hides it.
                scheduleHolder.redDot.setVisibility(View.GONE);
            } else {
                scheduleHolder.redDot.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        RecyclerView.ViewHolder myViewHolder = null;

        // Only type 1 gets the column layout. Types 2, 3 and 4 share the schedule item layout and
        // holder, which the cast in onBindViewHolder relies on.
        if (viewType == 1) {
            View v = View.inflate(parent.getContext(), R.layout.layout_schedule_list_column, null);
            myViewHolder = new ColumnViewHolder(v);
        } else {
            View v = View.inflate(parent.getContext(), R.layout.item_oa_schedule, null);
            myViewHolder = new ScheduleViewHolder(v);
        }
        return myViewHolder;
    }

    /**
     * Caches the schedule row's child views, found once when the holder is created and reused on
     * each bind.
     */
    public class ScheduleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public CheckBox doneCheck;
        public LinearLayout remindInfo;
        public TextView happenTimeView;
        public ImageView remindIcon;
        public ImageView typeIcon;
        public ImageView redDot;

        public ScheduleViewHolder(View itemView) {
            super(itemView);

            //标题初始化
            titleView = (TextView) itemView.findViewById(R.id.schedule_title);
            //完成与否 初始化
            doneCheck = (CheckBox) itemView.findViewById(R.id.schedule_done_state);
            //点击层信息 初始化
            remindInfo = (LinearLayout) itemView.findViewById(R.id.schedule_remind_info);
            //时间文本 初始化
            happenTimeView = (TextView) itemView.findViewById(R.id.schedule_happen_time);
            //提醒icon 初始化
            remindIcon = (ImageView) itemView.findViewById(R.id.schedule_remind_icon);
            //typeIcon 关联AttContent
            typeIcon = (ImageView) itemView.findViewById(R.id.onr_key_type);
            //红点
            redDot = (ImageView) itemView.findViewById(R.id.schedule_red_dot);
        }
    }

    public class ColumnViewHolder extends RecyclerView.ViewHolder {

        public TextView groupLabel;

        public ColumnViewHolder(View view) {
            super(view);
            //初始化标签文本
            groupLabel = (TextView) view.findViewById(R.id.schedule_group_lab);
        }
    }

    public void setItemListener(ItemStateListener listener) {
        this.itemListener = listener;
    }

    /**
     * Receives row events: onDoneChanged from the done checkbox and onItemClick from the remind
     * area, each with the row position captured at bind time.
     */
    public interface ItemStateListener {
        void onDoneChanged(int position, boolean isChecked);

        void onItemClick(int position);
    }

}

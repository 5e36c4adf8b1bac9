/*
 * Adapter that feeds an ExpandableListView with student mission groups, where each
 * StudentMissionData supplies a group header and its child missions. Group and child views are
 * recycled through view holders stored as view tags. Headers of groups with no children are hidden
 * rather than removed, so positions still match dataList. Each child row shows a name, optional
 * content, a new-item tip, an icon and a time. Its container sends clicks to a
 * MissionClickListener created at each bind.
 */
package app.course.chapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

import com.elnoren.misavio.common.model.StudentMission;
import com.elnoren.misavio.common.model.StudentMissionData;
import com.elnoren.misavio.common.model.StudentMissionGroup;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程作业的expandable adapter
 */
public class MissionExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * The caller's list is held by reference, so changes to it show up after notifyDataSetChanged.
     */
    public List<StudentMissionData> dataList;
    public Context context;

    /**
     * Set through setClickListener and read through getClickListener by the per-row click handler,
     * so it stays null until set.
     */
    public MissionClickListener clickListener;

    public MissionExpandableAdapter(List<StudentMissionData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public static MissionClickListener getClickListener(MissionExpandableAdapter adapter) {
        return adapter.clickListener;
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group entry and its child list must be non-null here.
        return dataList.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition).getGroup();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getChildList().get(childPosition);
    }

    /**
     * Ids are just positions, and hasStableIds returns false, so the list view does not rely on
     * ids surviving data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MissionGroupViewHolder holder;
        // A new view is inflated only when there is none to recycle. Otherwise the holder cached
        // in its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.student_mission_item_group, null);
            holder = new MissionGroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MissionGroupViewHolder) convertView.getTag();
        }

        // getGroup returns the group object from StudentMissionData, which is cast to
        // StudentMissionGroup for binding.
        bindGroup(holder, isExpanded, (StudentMissionGroup) getGroup(groupPosition), groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MissionChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.student_mission_item, null);
            holder = new MissionChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MissionChildViewHolder) convertView.getTag();
        }

        StudentMission mission = (StudentMission) getChild(groupPosition, childPosition);
        String name = mission.getNameOne();
        String content = mission.getNameTwo();
        holder.nameText.setText(name);
        holder.contentText.setText(content);
        // Visibility is set in both branches because a recycled view may still carry the previous
        // row's state.
        if (StringUtils3.isBlank(content)) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
        }

        // An isLook value of 1 hides the new-item tip. Any other value shows it.
        if (mission.getIsLook() == 1) {
            holder.tipText.setVisibility(View.GONE);
        } else {
            holder.tipText.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadImage(context,
                mission.getPicUrl(),
                holder.iconImage);

        String time = mission.getNameFour();
        holder.timeText.setText(time);

        // A new listener is made at each bind and holds this row's mission, so a recycled view
        // never dispatches the previous mission.
        holder.itemContainer.setOnClickListener(new app.course.chapter.MissionClickListener(this, mission));

        return convertView;
    }

    /**
     * 执行group的绑定
     */
    private void bindGroup(MissionGroupViewHolder holder, boolean isExpanded, StudentMissionGroup group, int groupPosition) {
        // Empty groups keep their position but hide their whole header container.
        if (isGroupEmpty(groupPosition)) {
            holder.itemContainer.setVisibility(View.GONE);
        } else {
            holder.itemContainer.setVisibility(View.VISIBLE);
            holder.groupTitle.setText(group.getName());

            // The arrow drawable follows the expansion state, and then the arrow view is set GONE
            // for every non-empty group.
            if (isExpanded) {
                holder.arrowText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mission_group_close, 0, 0, 0);
            } else {
                holder.arrowText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mission_group_open, 0, 0, 0);
            }
			holder.arrowText.setVisibility(View.GONE);
        }
    }

    /**
     * 判断group是否为空
     *
     * @param groupPosition 在list数组中的坐标
     * @return true表示这个group是空的，否则不是空的
     */
    private boolean isGroupEmpty(int groupPosition) {
        // A null dataList or a null group entry counts as not empty, so the method returns false.
        if (dataList != null) {
            StudentMissionData group = dataList.get(groupPosition);
            if (group != null) {
                List<StudentMission> childrenList = group.getChildList();
                if (childrenList.isEmpty()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 统计group list中有内容的group的数目
     */
    private int countNonEmptyGroups(List<StudentMissionData> data) {
        // Groups whose child list is null or empty are skipped. For example, child sizes [2, 0, 3]
        // give 2.
        List<StudentMissionData> result = new ArrayList<StudentMissionData>();
        for (StudentMissionData group : data) {
            List<StudentMission> childList = group.getChildList();
            if (childList != null && !childList.isEmpty()) {
                result.add(group);
            }
        }
        return result.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so taps are handled by each row's itemContainer listener.
        return false;
    }

    /**
     * Expandable 的 group ViewHolder
     */
    public static class MissionGroupViewHolder {
        public TextView arrowText;
        public TextView groupTitle;
        public View itemContainer;

        /**
         * The lookups run once per inflated header, and later binds reuse the cached references.
         */
        public MissionGroupViewHolder(View convertView) {
            groupTitle = (TextView) convertView.findViewById(R.id.tv_group);
            arrowText = (TextView) convertView.findViewById(R.id.tv_right_arrow);
            itemContainer = convertView.findViewById(R.id.item_container);
        }
    }

    /**
     * 课程作业的 ViewHolder
     */
    public static class MissionChildViewHolder {
        public TextView nameText;   // 作业名
        public TextView contentText;    //作业内容
        public TextView tipText;   // 新任务提示
        public TextView timeText;  //作业时间
        public ImageView iconImage;
        public View itemContainer;

        public MissionChildViewHolder(View convertView) {
            contentText = (TextView) convertView.findViewById(R.id.tv_mission_content);
            nameText = (TextView) convertView.findViewById(R.id.tv_mission_name);
            iconImage = (ImageView) convertView.findViewById(R.id.iv_mission);
            timeText = (TextView) convertView.findViewById(R.id.mission_time);
            tipText = (TextView) convertView.findViewById(R.id.tv_mission_tip);
            // The itemContainer id comes from the fanzhou library's R, not the app's.
            itemContainer = convertView.findViewById(com.fanzhou.R.id.itemContainer);
        }
    }

    /**
     * Receives the mission of the tapped child row.
     */
    public interface MissionClickListener {
        void onMissionClick(StudentMission model);
    }

    /**
     * Rows bound before this call read the listener through getClickListener, so they also see the
     * new value.
     */
    public void setClickListener(MissionClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

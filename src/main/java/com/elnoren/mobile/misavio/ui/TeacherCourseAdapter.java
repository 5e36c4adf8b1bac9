/*
 * Shows a teacher's course as an expandable list. The groups are CourseItems taken in order from
 * the items list, and the children are each group's sub list. Each row binds its controls to small
 * listener objects that are handed this adapter, and getListener exposes the CourseItemListener
 * given to setListener. A CountProvider, when set, can cap how many groups show. Mission items are
 * drawn by one shared binder, whether they appear as a group or as a child.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

import app.misavio.listener.CourseItemActionClickListener;
import app.misavio.listener.CourseItemAddListener;
import app.misavio.listener.CourseItemClickListener;
import app.misavio.listener.CourseItemClickListener2;
import app.misavio.listener.CourseItemPositionClickListener;
import app.misavio.listener.CourseItemRemoveListener;
import app.misavio.listener.TeacherCourseClazzClickListener;
import app.misavio.listener.TeacherCourseClazzDeleteListener;
import app.misavio.listener.TeacherCourseClickListener;

/**
 * Expandable list of a teacher's course page: classes, mission groups and missions as groups,
 * the missions of a group as its children. Row clicks go to the set CourseItemListener.
 */
public class TeacherCourseAdapter extends BaseExpandableListAdapter {

    /**
     * Callbacks for every action a row offers. The field stays null until setListener is called.
     */
    public interface CourseItemListener {
        void onCourseClick(CourseItem item);

        void onCourseDelete(CourseItem item);

        void onMissionStart(CourseItem item);

        void onGroupClick(CourseItem item, int position);

        void onMissionClick(CourseItem item, int index);

        void onMissionDelete(CourseItem item, int position);

        void onClassEdit(Clazz clazz);

        void onClassSelect(Clazz clazz);

        void onClassTopicClick(Clazz clazz, int defPage);
    }

    /**
     * Supplies a group count that can only shorten the list, never extend it past the items held.
     */
    public interface CountProvider {
        int getCount();
    }

    private final Context context;
    private List<CourseItem> items = new ArrayList<>();
    private CourseItemListener listener;
    private CountProvider countProvider;

    /**
     * A null list is ignored and the empty list the field starts with is kept, so the constructor
     * never leaves items null.
     */
    public TeacherCourseAdapter(Context context, List<CourseItem> items) {
        this.context = context;
        if (items != null) {
            this.items = items;
        }
    }

    public static CourseItemListener getListener(TeacherCourseAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(CourseItemListener listener) {
        this.listener = listener;
    }

    public void setCountProvider(CountProvider countProvider) {
        this.countProvider = countProvider;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then redraws.
     */
    public void setItems(List<CourseItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // The smaller count wins: a provider returning 2 with 5 items shows 2 groups, while one
        // returning 10 with 5 items still shows 5.
        int count = countProvider != null ? countProvider.getCount() : items.size();
        return Math.min(count, items.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null sub list counts as no children, so getChild is never asked for a child of that
        // group.
        List<CourseItem> subList = getGroup(groupPosition).getSubList();
        return subList == null ? 0 : subList.size();
    }

    @Override
    public CourseItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public CourseItem getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getSubList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids restart at 0 in every group. hasStableIds reports
        // false because these ids change whenever the list does.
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CourseItem item = getGroup(groupPosition);
        // A mission sitting at group level is drawn with the mission layout, and its group
        // position is passed as its position.
        if (item.getType() == CourseItem.TYPE_MISSION) {
            return bindMission(item, groupPosition, parent);
        }
        // A fresh row is inflated on every call and convertView is not reused, so each row's
        // listeners are bound anew to the item now at this position.
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_course_group, parent, false);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        View topic = view.findViewById(R.id.tv_topic);
        View edit = view.findViewById(R.id.tv_edit);
        // Class rows wire four targets: the whole row to the item, the title to the class, the
        // topic entry to the class and its group position, and the edit entry to the class.
        if (item.getType() == CourseItem.TYPE_CLAZZ) {
            Clazz clazz = item.getClazz();
            title.setText(clazz.name);
            view.setOnClickListener(new CourseItemClickListener(this, item));
            title.setOnClickListener(new TeacherCourseClickListener(this, clazz));
            topic.setOnClickListener(new TeacherCourseClazzClickListener(this, clazz, groupPosition));
            edit.setOnClickListener(new TeacherCourseClazzDeleteListener(this, clazz));
        } else {
            // Any other group type is handled as a mission group. A missing group shows an empty
            // title, the topic entry is hidden and the edit entry removes the item.
            title.setText(item.getMissionGroup() == null ? "" : item.getMissionGroup().getName());
            topic.setVisibility(View.GONE);
            edit.setOnClickListener(new CourseItemRemoveListener(this, item));
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bindMission(getChild(groupPosition, childPosition), childPosition, parent);
    }

    /**
     * Shared by group-level and child missions. The position is the group position in the first
     * case and the child position in the second, and the click, open-group and delete listeners
     * all receive it.
     */
    private View bindMission(CourseItem item, int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_course_mission, parent, false);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(item.getMission() == null ? "" : item.getMission().getTitle());
        view.setOnClickListener(new CourseItemPositionClickListener(this, item, position));
        view.findViewById(R.id.tv_start).setOnClickListener(new CourseItemAddListener(this, item));
        View openGroup = view.findViewById(R.id.tv_open_group);
        // The open-group entry stays visible only for missions that have a parent item.
        if (item.getParent() != null) {
            openGroup.setOnClickListener(new CourseItemClickListener2(this, item, position));
        } else {
            openGroup.setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_delete).setOnClickListener(new CourseItemActionClickListener(this, item, position));
        return view;
    }
}

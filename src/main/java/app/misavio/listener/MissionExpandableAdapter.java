/*
 * Backs an expandable list with one group per MissionListData entry and one child per mission
 * (Attachment) in that entry's mission list. Groups and children are read straight from the data
 * list by position, so ids are positions and are not stable across changes. Each child bind
 * inflates or reuses a swipe row and attaches new click, long-click and swipe listener objects.
 * Each of these holds this adapter and the row's positions, and can reach the listener field and
 * the data through the static accessors.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;
import com.elnoren.mobile.misavio.MissionListData;

import java.util.List;

/**
 * Mission groups of a class with their missions: a mission row opens it in its group, its status
 * opens its page, a long press asks to edit and the delete button asks to delete it.
 */
public class MissionExpandableAdapter extends BaseExpandableListAdapter {

    /** What the mission list asks of its screen. */
    public interface MissionAction {
        boolean onDeleteRequested(Attachment attachment);

        void onClone(Attachment attachment);

        void onDelete(Attachment attachment);

        void onEdit(Attachment attachment);

        void onMove(MissionGroup missionGroup, Attachment attachment);

        void onSort(int groupIndex, int attachmentIndex, Attachment attachment);

        void onTransfer(int groupIndex, int attachmentIndex, Attachment attachment);
    }

    /**
     * Held by reference and not copied, so changes to the caller's list show after
     * notifyDataSetChanged; group positions index straight into it.
     */
    public final List<MissionListData> data;
    public final Context context;
    public final int mode;
    /**
     * The static getListener returns this field as it is at call time, so a listener set after
     * rows are bound is still seen through it.
     */
    public MissionAction listener;
    public SwipeLeftDeleteItem swipeItem;

    public MissionExpandableAdapter(List<MissionListData> data, Context context, int mode) {
        this.data = data;
        this.context = context;
        this.mode = mode;
    }

    /**
     * Static forms of the listener and data getters for the row listener classes, which hold the
     * adapter; each reads the field at call time.
     */
    public static MissionAction getListener(MissionExpandableAdapter adapter) {
        return adapter.listener;
    }

    public static List<MissionListData> getData(MissionExpandableAdapter adapter) {
        return adapter.data;
    }

    public MissionAction getListener() {
        return listener;
    }

    public void setListener(MissionAction listener) {
        this.listener = listener;
    }

    public SwipeLeftDeleteItem getSwipeItem() {
        return swipeItem;
    }

    public void setSwipeItem(SwipeLeftDeleteItem swipeItem) {
        this.swipeItem = swipeItem;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose mission list is null counts as having no children, so only its header
        // shows.
        List<Attachment> missions = data.get(groupPosition).getMissionList();
        return missions == null ? 0 : missions.size();
    }

    @Override
    public MissionListData getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Attachment getChild(int groupPosition, int childPosition) {
        // There is no null check because getChildrenCount returns 0 for a null mission list, so no
        // child position exists for such a group.
        return data.get(groupPosition).getMissionList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are raw positions; with hasStableIds false the list view does not rely on them to
        // keep state across data changes.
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
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_mission_group, parent, false);
        // A group entry without a MissionGroup shows an empty header instead of failing.
        MissionGroup group = data.get(groupPosition).getMissionGroup();
        ((TextView) view.findViewById(R.id.tv_mission_group)).setText(group == null ? "" : group.getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The item_mission_child root must be a SwipeLeftDeleteItem, because the row is cast to it
        // below to take a new swipe listener on every bind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_mission_child, parent, false);
        // The row swipes open on its delete button; one open row at a time.
        ((SwipeLeftDeleteItem) view).setOnSwipeListener(new SwipeItemListener(this));
        // The child is looked up again on each bind because a reused row still carries the
        // listeners of its earlier position; every listener below is replaced with one that
        // captures the current positions and attachment.
        Attachment attachment = getChild(groupPosition, childPosition);
        TextView title = view.findViewById(R.id.tv_mission_title);
        title.setText(attachment.getTitle());
        // The title tap listener also gets the group position, while the status listener gets only
        // the attachment.
        title.setOnClickListener(new AttachmentClickListener5(this, groupPosition, attachment));
        title.setOnLongClickListener(new AttachmentLongClickListener(this, attachment));
        view.findViewById(R.id.tv_mission_status).setOnClickListener(new AttachmentClickListener2(this, attachment));
        // The delete button's listener carries both positions along with the attachment.
        view.findViewById(R.id.tv_mission_delete).setOnClickListener(
                new AttachmentClickListener4(this, groupPosition, childPosition, attachment));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every mission row is selectable, so child clicks also reach the list's own child click
        // handling.
        return true;
    }
}

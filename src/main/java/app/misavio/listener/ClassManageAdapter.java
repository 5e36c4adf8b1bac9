/*
 * A single list adapter that lays two lists end to end, groups first and then students, and shows
 * each position as one of four row kinds. An entry whose getType() returns 1 is drawn as a section
 * header: the group-section header inside the group range, the ungrouped-students header inside
 * the student range. getView picks the row kind, inflates or reuses a view with a tagged holder,
 * then binds it. Taps, deletes and check changes go through small listener objects that read the
 * adapter's ClassManageListener via getListener. setListener must be called before any student row
 * is bound, because bindStudent calls isStudentChecked on the listener directly.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ClassManageAdapter extends BaseAdapter {

    /**
     * Row-kind codes from getItemViewType; they must stay within 0..3 because getViewTypeCount
     * reports 4 and ListView uses the code to choose a recycle bin.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_STUDENT = 1;
    public static final int TYPE_GROUP_HEADER = 2;
    public static final int TYPE_UNGROUPED_HEADER = 3;
    /**
     * Receiver for row actions and selection state; consulted on every student bind and by the
     * ungrouped header to decide whether to show a count.
     */
    public ClassManageListener listener;
    public final LayoutInflater inflater;

    /**
     * Never null after construction; positions 0 to groups.size()-1 map to this list and the rest
     * map to students.
     */
    public List<ClassManageGroup> groups;
    public List<ClassManageStudent> students;

    public Context context;

    @Override
    public int getCount() {
        // For example, 3 groups (one of them a header) and 5 students (one a header) give 8 rows.
        return groups.size() + students.size();
    }

    @Override
    public Object getItem(int position) {
        // With 3 groups, position 2 returns groups.get(2) and position 4 returns students.get(1).
        if (groups.size() > position) {
            return groups.get(position);
        } else {
            return students.get(position - groups.size());
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not follow an item when the lists change.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (groups.size() > position) {
            // A type of 1 marks a header entry; the same check on the student list separates the
            // ungrouped header from ordinary students.
            if (groups.get(position).getType() == 1) {
                return TYPE_GROUP_HEADER;
            } else {
                return TYPE_GROUP;
            }
        } else if (students.get(position - groups.size()).getType() == 1) {
                return TYPE_UNGROUPED_HEADER;
            } else {
                return TYPE_STUDENT;
            }

    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Keeps the passed lists themselves, so later changes to them appear after
     * notifyDataSetChanged; a null list becomes an empty one so size() and get() work.
     */
    public ClassManageAdapter(Context context, List<ClassManageGroup> groups, List<ClassManageStudent> students) {
        this.groups = groups;
        this.students = students;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }

        if (this.students == null) {
            this.students = new ArrayList<>();
        }
    }

    /**
     * Static access used by the separate listener classes that hold only an adapter reference.
     */
    public static ClassManageListener getListener(ClassManageAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each branch inflates its layout when there is no recycled view and tags it with the
        // holder; a recycled view tagged with another holder type gets a fresh holder, which is
        // not stored back in the tag.
        if (getItemViewType(position) == TYPE_GROUP_HEADER) {
            HeaderViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_class_manager_group_sapar, parent, false);
                holder = new HeaderViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                if (convertView.getTag() != null && convertView.getTag() instanceof HeaderViewHolder) {
                    holder = (HeaderViewHolder) convertView.getTag();
                } else {
                    holder = new HeaderViewHolder(convertView);
                }
            }
            // Header rows never show the right-hand tag.
            holder.rightTagView.setVisibility(View.GONE);
            bindHeader(holder, context.getString(R.string.class_manager_class_group));
        } else if (getItemViewType(position) == TYPE_GROUP) {
            // Group rows sit in the first range, so the position indexes groups directly.
            ClassManageGroup group = groups.get(position);
            GroupViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_class_manage_group, parent, false);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                if (convertView.getTag() != null && convertView.getTag() instanceof GroupViewHolder) {
                    holder = (GroupViewHolder) convertView.getTag();
                } else {
                    holder = new GroupViewHolder(convertView);
                }
            }
            bindGroup(holder, group);
        } else if (getItemViewType(position) == TYPE_UNGROUPED_HEADER) {
            HeaderViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_class_manager_group_sapar, parent, false);
                holder = new HeaderViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                if (convertView.getTag() != null && convertView.getTag() instanceof HeaderViewHolder) {
                    holder = (HeaderViewHolder) convertView.getTag();
                } else {
                    holder = new HeaderViewHolder(convertView);
                }
            }
            holder.rightTagView.setVisibility(View.GONE);
            // The count leaves out the header entry itself: a student list of one header plus 4
            // students shows "(4)". Without a listener or class info the title has no count.
            if (listener != null && listener.getClassInfo() != null) {
                bindHeader(holder, context.getString(R.string.class_manager_no_group_student) + "(" + (students.size() - 1) + ")");
            } else {
                bindHeader(holder, context.getString(R.string.class_manager_no_group_student));
            }
        } else if (getItemViewType(position) == TYPE_STUDENT) {
            // Student rows come after the groups, so the group count is subtracted; with 3 groups,
            // position 5 is students.get(2).
            ClassManageStudent student = students.get(position - groups.size());
            StudentViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_class_manage_student, parent, false);
                holder = new StudentViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                if (convertView.getTag() != null && convertView.getTag() instanceof StudentViewHolder) {
                    holder = (StudentViewHolder) convertView.getTag();
                } else {
                    holder = new StudentViewHolder(convertView);
                }
            }
            bindStudent(holder, student);
        }
        return convertView;
    }

    /**
     * Binding recreates every click listener with the current student, so a recycled row never
     * acts on the student it showed before.
     */
    private void bindStudent(StudentViewHolder holder, ClassManageStudent student) {
        if (holder == null || student == null) {
            return;
        }

        ImageLoader.load(context, student.getImg(), holder.avatarView);
        holder.nameView.setText(student.getName());
        // A missing login name hides its view instead of leaving an empty gap; a present one makes
        // it visible again for rows that were hidden earlier.
        if (StringUtils3.isEmpty(student.getLoginName())) {
            holder.loginNameView.setVisibility(View.GONE);
        } else {
            holder.loginNameView.setText(student.getLoginName());
            holder.loginNameView.setVisibility(View.VISIBLE);
        }

        holder.integralView.setVisibility(View.GONE);
        holder.containerView.setOnClickListener(new StudentClickListener(this, student));

        // Only role 3 shows the tag view; every other role hides it, resetting recycled rows.
        if (student.getRole() == 3) {
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

        holder.avatarView.setOnClickListener(new StudentClickListener2(this, student));

        holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.checkbox_group_member);
        boolean isSelected = listener.isStudentChecked(student);
        // The old check listener is removed before setChecked so restoring state on a recycled row
        // does not report a change for the previous student; the new one is attached afterwards.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(isSelected);
        holder.checkBox.setOnCheckedChangeListener(new StudentCheckListener(this, student));
    }

    private void bindGroup(GroupViewHolder holder, ClassManageGroup group) {
        if (holder == null || group == null) {
            return;
        }
        // Group rows always show the delete view, hide the student count and cannot slide.
        holder.deleteView.setVisibility(View.VISIBLE);

        holder.groupNameView.setText(group.getGroupName());
        holder.studentCountView.setVisibility(View.GONE);
        holder.rootView.setCanSlide(false);
        if (group.getGroupId() == 0) {
            holder.rootView.setCanSlide(false);
        }
        // The container tap goes to ClassGroupClickListener3 with the holder; the delete view goes
        // through ClassManageGroupClickListener2 to onGroupDelete.
        holder.containerView.setOnClickListener(new ClassGroupClickListener3(this, holder, group));
        holder.deleteView.setOnClickListener(new ClassManageGroupClickListener2(this, group));
    }

    private void bindHeader(HeaderViewHolder holder, String title) {
        if (holder == null) {
            return;
        }
        holder.titleView.setText(title);
    }

    public void setListener(ClassManageListener listener) {
        this.listener = listener;
    }


    /**
     * Callbacks the hosting screen implements; isStudentChecked supplies check state during
     * binding and getClassInfo decides whether the ungrouped header shows a count.
     */
    public interface ClassManageListener {
        boolean isStudentChecked(ClassManageStudent student);

        void onStudentCheckChanged(ClassManageStudent student, boolean isChecked);

        void onStudentClick(ClassManageStudent student);
        void onStudentDelete(ClassManageStudent student);
        void onGroupClick(ClassManageGroup group);
        void onGroupDelete(ClassManageGroup group);
        ClassManageInfo getClassInfo();
    }

    /**
     * Holders cache view lookups once per inflated row, so rebinding skips findViewById.
     */
    class HeaderViewHolder {
        public TextView titleView;
        public TextView rightTagView;

        public HeaderViewHolder(View itemView) {
            titleView = itemView.findViewById(R.id.tvName);
            rightTagView = itemView.findViewById(R.id.tvRightTag);
        }
    }

    class GroupViewHolder {
        public TextView editView;
        public TextView dismissView;
        public TextView groupNameView;
        public TextView studentCountView;
        public View dividerView;
        public View containerView;
        public SwipeLeftDeleteItem rootView;
        public View deleteView;

        public GroupViewHolder(View itemView) {
            editView = itemView.findViewById(R.id.tvEdit);
            dismissView = itemView.findViewById(R.id.tvDismiss);
            groupNameView = itemView.findViewById(R.id.tvGroupName);
            studentCountView = itemView.findViewById(R.id.tvStudentCount);
            dividerView = itemView.findViewById(R.id.viewSp);
            containerView = itemView.findViewById(com.fanzhou.R.id.rlContainer);
            rootView = itemView.findViewById(R.id.rootView);
            deleteView = itemView.findViewById(R.id.ivDelteGroup);
        }
    }

    class StudentViewHolder {
        public RoundedImageView avatarView;
        public TextView nameView;
        public TextView loginNameView;
        public TextView integralView;
        public View deliverView;
        public View containerView;
        public RelativeLayout rootLayout;
        public CheckBox checkBox;
        public TextView tagView;

        public StudentViewHolder(View itemView) {
            avatarView = itemView.findViewById(R.id.ivLogo);
            nameView = itemView.findViewById(R.id.tvName);
            loginNameView = itemView.findViewById(R.id.tvNum);
            integralView = itemView.findViewById(R.id.tvIntegralNum);
            deliverView = itemView.findViewById(R.id.view_deliver);
            containerView = itemView.findViewById(com.fanzhou.R.id.rlContainer);
            rootLayout = itemView.findViewById(R.id.rootView);
            checkBox = itemView.findViewById(R.id.cb_selector);
            tagView = itemView.findViewById(R.id.tv_tag);
        }
    }
}

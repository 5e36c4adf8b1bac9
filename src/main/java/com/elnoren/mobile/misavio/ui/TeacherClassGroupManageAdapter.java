/*
 * Lists class groups followed by student entries inside a HeaderFooterAdapter. Real positions
 * below groups.size() are groups, and later positions index into students. Groups are typed slide
 * or no-slide from the listener's ClassManageInfo and their group id. A student entry of type 1
 * becomes a "no group" section header showing the ungrouped count, and any other student entry is
 * a student row. The listener's class info is read on each type lookup and bind, and the click
 * listeners built here receive this adapter and the row's item.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.course.attach.HeaderFooterAdapter;
import app.misavio.listener.ClassStudentRemoveClickListener;
import app.misavio.listener.GroupManageClickListener;
import app.misavio.listener.StudentGroupClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.model.Account;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TeacherClassGroupManageAdapter extends HeaderFooterAdapter {

    public final Context context;
    public List<ClassManageGroup> groups;
    public List<ClassManageStudent> students;
    public StudentManageListener listener;
    public final LayoutInflater inflater;

    /**
     * Ordinals serve as view types: 0 for a group with slide, 1 for a group without slide, 2 for
     * the separator, and 3 for a student row.
     */
    public enum ITEM_TYPE {
        TYPE_GROUP_SLIDE, TYPE_GROUP_NO_SLIDE, TYPE_STUDENT_SAPAR, ITEM_TYPE_STUDENT_SLIDE_MOVE
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView groupNameView;
        public TextView studentCountView;
        public View dividerView;
        public View containerView;
        public View deleteView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupNameView = (TextView) itemView.findViewById(R.id.tvGroupName);
            studentCountView = (TextView) itemView.findViewById(R.id.tvStudentCount);
            dividerView = itemView.findViewById(R.id.viewSp);
            containerView = itemView.findViewById(R.id.rlContainer);
            deleteView = itemView.findViewById(R.id.ivDelteGroup);
        }
    }

    class NoGroupViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView rightTagView;

        public NoGroupViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            rightTagView = (TextView) itemView.findViewById(R.id.tvRightTag);
        }
    }

    class StudentViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView avatarView;
        public TextView nameView;
        public TextView numView;
        public TextView tagView;
        public TextView integralView;
        public View containerView;
        public View deliverView;
        public StatisUserDataView flowerView;
        public CheckBox selectorView;

        public StudentViewHolder(View itemView) {
            super(itemView);
            avatarView = (RoundedImageView) itemView.findViewById(R.id.ivLogo);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            numView = (TextView) itemView.findViewById(R.id.tvNum);
            integralView = (TextView) itemView.findViewById(R.id.tvIntegralNum);
            deliverView = itemView.findViewById(R.id.view_deliver);
            containerView = itemView.findViewById(R.id.rlContainer);
            selectorView = (CheckBox) itemView.findViewById(R.id.cb_selector);
            flowerView = (StatisUserDataView)itemView.findViewById(R.id.flower);
            tagView = (TextView)itemView.findViewById(R.id.tv_tag);
        }

    }

    /**
     * Null lists become empty lists, so counts and lookups work before any data arrives.
     */
    public TeacherClassGroupManageAdapter(Context context, List<ClassManageGroup> groups, List<ClassManageStudent> students) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.students = students;
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }
        if (this.students == null) {
            this.students = new ArrayList<>();
        }
    }



    @Override
    public int getRealItemCount() {
        // For example, 3 groups and 10 students give 13 real items.
        return groups.size() + students.size();
    }

    @Override
    public int getRealItemViewType(int position) {

        if (position < groups.size()) {
            ClassManageGroup group = (ClassManageGroup) getItem(position);
            ClassManageInfo info = null;
            if (listener != null) {
                info = listener.getClassInfo();
            }
            // A groupPower of 0 makes every group no-slide. Otherwise only the group with id 0 is
            // no-slide.
            if (info != null && info.getGroupPower() == 0) {
                return ITEM_TYPE.TYPE_GROUP_NO_SLIDE.ordinal();
            }
            if (group.getGroupId() == 0) {
                return ITEM_TYPE.TYPE_GROUP_NO_SLIDE.ordinal();
            } else {
                return ITEM_TYPE.TYPE_GROUP_SLIDE.ordinal();
            }

        } else {
            // The student index is the real position minus the group count. For example, with 3
            // groups, position 5 maps to students[2].
            ClassManageStudent student = students.get(position - groups.size());

            if (student.getType() == 1) {
                return ITEM_TYPE.TYPE_STUDENT_SAPAR.ordinal();
            }
            return ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_MOVE.ordinal();
        }
    }

    public Object getItem(int position) {
        if (position < groups.size()) {
            return groups.get(position);
        } else {
            return students.get(position - groups.size() - getHeaderCount());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both group view types inflate the same layout and holder, so the slide distinction does
        // not affect what is created here.
        if (viewType == ITEM_TYPE.TYPE_GROUP_NO_SLIDE.ordinal()) {
            View itemView = inflater.inflate(R.layout.item_class_manage_group_new, null);
            return new GroupViewHolder(itemView);
        } else if (viewType == ITEM_TYPE.TYPE_GROUP_SLIDE.ordinal()) {
            View itemView = inflater.inflate(R.layout.item_class_manage_group_new, null);
            return new GroupViewHolder(itemView);
        } else if (viewType == ITEM_TYPE.TYPE_STUDENT_SAPAR.ordinal()) {
            View itemView = inflater.inflate(R.layout.item_class_manager_group_sapar, null);
            return new NoGroupViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.item_class_manage_student, null);
            return new StudentViewHolder(itemView);
        }
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // getRealItemViewType may run up to three times per bind, and each call can query the
        // listener for class info.
        if (getRealItemViewType(position) == ITEM_TYPE.TYPE_GROUP_NO_SLIDE.ordinal() || getRealItemViewType(position) == ITEM_TYPE.TYPE_GROUP_SLIDE.ordinal()) {
            bindGroup(holder, (ClassManageGroup) getItem(position));
        } else if (getRealItemViewType(position) == ITEM_TYPE.TYPE_STUDENT_SAPAR.ordinal()) {
            ClassManageInfo info = null;
            if (listener != null) {
                info = listener.getClassInfo();
            }
            if (info != null) {
                // The right tag is passed as an empty string, so bindNoGroupHeader hides it. The
                // count is added to the title only when class info is available.
                bindNoGroupHeader(holder, context.getString(R.string.class_manager_no_group) + "(" + countUngroupedStudents(info) + ")", "");
            } else {
                bindNoGroupHeader(holder, context.getString(R.string.class_manager_no_group), "");
            }
        } else if (getRealItemViewType(position) == ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_MOVE.ordinal()) {
            // Student rows index students by the real position minus the group count, matching
            // getRealItemViewType.
            bindStudent(holder, students.get(position - groups.size()));
        }
    }

    /**
     * Sums the per-group student counts and subtracts that sum from the class total. For example,
     * a total of 30 with groups of 8 and 12 gives 10. When the total is 0 or less, the grouped sum
     * itself is returned.
     */
    private int countUngroupedStudents(ClassManageInfo info) {
        if (info == null) {
            return 0;
        }
        int studentCount = 0;

        for (ClassManageGroup group : groups) {
            studentCount += group.getGroupStudentCount();
        }
        if (info.getStudentCount() > 0) {
            studentCount = info.getStudentCount() - studentCount;
        }
        return studentCount;
    }

    private void bindStudent(RecyclerView.ViewHolder holder, ClassManageStudent student) {
        // A holder of the wrong class or a null student leaves the row unbound.
        if (null == holder || !(holder instanceof StudentViewHolder) || student == null) {
            return;
        }
        StudentViewHolder studentHolder = (StudentViewHolder) holder;
        ImageLoader.load(context, student.getImg(), studentHolder.avatarView);
        studentHolder.nameView.setText(student.getName());
        String loginName = student.getLoginName();

        if (!StringUtils3.isBlank(loginName)) {
            studentHolder.numView.setText(loginName);
            studentHolder.numView.setVisibility(View.VISIBLE);
        } else {
            studentHolder.numView.setVisibility(View.GONE);
        }

        // Only role 3 shows the tag label.
        if (student.getRole() == 3) {
            studentHolder.tagView.setVisibility(View.VISIBLE);
        } else {
            studentHolder.tagView.setVisibility(View.GONE);
        }

        // The integral value is followed by a fixed one-character suffix.
        String integralStr = student.getIntegral() + "\u5206";
        studentHolder.integralView.setText(integralStr);
        studentHolder.integralView.setTextColor(Color.parseColor("#999999"));
        studentHolder.integralView.setVisibility(View.VISIBLE);

        // Color, drawable and click listener are reset to the plain grey state before the
        // condition below, so a recycled holder does not keep a clickable blue state from another
        // student.
        setRightDrawable(studentHolder.integralView, 0);
        studentHolder.integralView.setOnClickListener(null);
        if (listener != null) {
            ClassManageInfo info = listener.getClassInfo();
            // When the class setting equals 1, the integral turns blue with a down arrow and opens
            // a StudentGroupClickListener for this student.
            if (info != null && info.getAddStudentBycouseSet() == 1) {
                setRightDrawable(studentHolder.integralView, R.drawable.blue_ic_down);
                studentHolder.integralView.setTextColor(Color.parseColor("#0099FF"));
                studentHolder.integralView.setOnClickListener(new StudentGroupClickListener(this, student));
            }
        }

        // Tapping the avatar triggers ClassStudentRemoveClickListener for this student.
        studentHolder.avatarView.setOnClickListener(new ClassStudentRemoveClickListener(this, student));
        studentHolder.selectorView.setVisibility(View.GONE);
        studentHolder.selectorView.setOnCheckedChangeListener(null);
    }

    /**
     * Builds an Account from the student's uid and name, and sets flower data only when the
     * listener returns a non-null UserFlower.
     */
    private void bindStudentFlower(StudentViewHolder studentHolder, ClassManageStudent student) {
        if (listener != null) {
            Account account = new Account();
            account.setPuid(student.getUid());
            account.setName(student.getName());
            UserFlower uf = listener.getStudentFlower(student);
            if (uf != null) {
                studentHolder.flowerView.setFlowerData(uf.getCount(), account);
            }
        }

    }

    /**
     * A resId of 0 clears all four compound drawables. Otherwise the drawable's bounds are set to
     * its minimum size, because setCompoundDrawables draws with the drawable's existing bounds.
     * The drawable is then placed in the right slot only.
     */
    private void setRightDrawable(TextView tv, int resId) {
        if (resId == 0) {
            tv.setCompoundDrawables(null, null, null, null);
            return;
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        if (null == drawable) {
            return;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    private void bindGroup(RecyclerView.ViewHolder holder, ClassManageGroup group) {
        if (holder == null || !(holder instanceof GroupViewHolder) || group == null) {
            return;
        }
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        // The delete icon is always hidden, whichever slide type the row has. The student count is
        // converted to text by concatenation.
        groupHolder.deleteView.setVisibility(View.GONE);
        groupHolder.groupNameView.setText(group.getGroupName());
        groupHolder.studentCountView.setText("" + group.getGroupStudentCount());
    }


    private void bindNoGroupHeader(RecyclerView.ViewHolder holder, String name, String rightTag) {
        if (holder == null || !(holder instanceof NoGroupViewHolder)) {
            return;
        }
        NoGroupViewHolder noGroupHolder = (NoGroupViewHolder) holder;
        noGroupHolder.nameView.setText(name);

        ClassManageInfo info = null;
        if (listener != null) {
            info = listener.getClassInfo();
        }

        // A blank tag hides the view. The icon and click handling below are still applied to it
        // while it is hidden.
        if (StringUtils3.isBlank(rightTag)) {
            noGroupHolder.rightTagView.setVisibility(View.GONE);
        } else {
            noGroupHolder.rightTagView.setVisibility(View.VISIBLE);
            noGroupHolder.rightTagView.setText(rightTag);
        }
        // The sort icon and GroupManageClickListener are attached only when class info exists and
        // the class has fewer than 500 students. Otherwise the icon is cleared.
        if (info != null && info.getStudentCount() < 500) {
            noGroupHolder.rightTagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_class_student_sort, 0, 0, 0);
            noGroupHolder.rightTagView.setOnClickListener(new GroupManageClickListener(this));
        } else {
            noGroupHolder.rightTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


    public StudentManageListener getListener() {
        return listener;
    }

    public static StudentManageListener getListener(TeacherClassGroupManageAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(StudentManageListener listener) {
        this.listener = listener;
    }

    /**
     * getClassInfo may return null, and every caller in this adapter checks for that.
     * getStudentFlower is read only when flower data is bound.
     */
    public static interface StudentManageListener {
        public void onAddStudentRequested(ClassManageStudent student);
        public void onStudentClicked(ClassManageStudent student);
        public void onSortRequested();
        public ClassManageInfo getClassInfo();
        public UserFlower getStudentFlower(ClassManageStudent student);
        public void onStudentRemove(ClassManageStudent student);
        public void onManageClick();
    }

}

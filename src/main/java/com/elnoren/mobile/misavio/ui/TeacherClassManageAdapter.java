/*
 * Feeds a RecyclerView with a class-management list: group rows come first, then student rows.
 * Entries whose type is 1 in either list show as section headers instead. A position below
 * groups.size() indexes groups, and the rest index students offset by the group count. The view
 * type of a student row depends on slideMode and the student's role. That type picks the holder,
 * and binding fills it and attaches click-listener classes that are handed this adapter.
 * Class-wide data and flowers come from the ClassManageListener, so rows bound before setListener
 * skip the sort icon, the bonus link and the flower data.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.course.attach.HeaderFooterAdapter;
import app.misavio.listener.ClassGroupAddListener;
import app.misavio.listener.ClassGroupRemoveListener;
import app.misavio.listener.ClassManageClickListener;
import app.misavio.listener.ClassManageStudentClickListener;
import app.misavio.listener.StudentDeleteClickListener2;
import app.misavio.listener.TeacherClassGroupClickListener;
import app.misavio.listener.TeacherClassStudentClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.model.Account;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TeacherClassManageAdapter
        extends HeaderFooterAdapter {

    /**
     * Values for slideMode; getRealItemViewType maps each to a student view type.
     */
    public final static int MODE_SLIDE_DELETE = 0;
    public final static int MODE_SLIDE_MOVE = 1;
    public final static int MODE_ROLE_SLIDE = 2;

    /**
     * Starts in delete mode, so every non-separator student row gets the slide-delete type until
     * setSlideMode changes it.
     */
    public int slideMode = MODE_SLIDE_DELETE;

    public final Context context;
    public final LayoutInflater inflater;
    public List<ClassManageGroup> groups;
    public List<ClassManageStudent> students;
    public ClassManageListener listener;
    public app.misavio.adapter.OnStudentActionListener studentActionListener;

    /**
     * Null lists are replaced with empty ones so getRealItemCount and the position arithmetic can
     * call size() without a check.
     */
    public TeacherClassManageAdapter(Context context, List<ClassManageGroup> groups, List<ClassManageStudent> students) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.students = students;
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }
        if (this.students == null) {
            this.students = new ArrayList<>();
        }
    }


    /**
     * Counts only data rows, with groups first and students after. For example, 2 groups and 5
     * students give 7; header and footer offsets are handled apart from this count, as getItem
     * shows.
     */
    @Override
    public int getRealItemCount() {
        return groups.size() + students.size();
    }

    /**
     * The ordinals double as the view-type ints handed back and compared in
     * onCreateItemViewHolder. For example, TYPE_GROUP is 1 and ITEM_TYPE_STUDENT_SLIDE_DELETE is
     * 7, so reordering the constants changes those numbers.
     */
    public enum ITEM_TYPE {
        TYPE_GROUP_SAPAR, TYPE_GROUP, TYPE_STUDENT_SAPAR, ITEM_TYPE_STUDENT_NO_SLIDE, ITEM_TYPE_STUDENT_SLIDE_MOVE, ITEM_TYPE_STUDENT_SLIDE_SETTING_DELETE, ITEM_TYPE_STUDENT_SLIDE_CANCEL_DELETE, ITEM_TYPE_STUDENT_SLIDE_DELETE
    }

    @Override
    public int getRealItemViewType(int position) {
        // With 3 groups, positions 0 to 2 are groups, and position 5 reads students.get(2).
        if (position < this.groups.size()) {
            if (this.groups.get(position).getType() == 1) {
                return ITEM_TYPE.TYPE_GROUP_SAPAR.ordinal();
            }
            return ITEM_TYPE.TYPE_GROUP.ordinal();
        } else {
            ClassManageStudent student = this.students.get(position - this.groups.size());
            if (student.getType() == 1) {
                return ITEM_TYPE.TYPE_STUDENT_SAPAR.ordinal();
            }
            // In delete and move modes the role is ignored: every student that is not a separator
            // gets the same type.
            if (this.slideMode == MODE_SLIDE_DELETE) {
                return ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_DELETE.ordinal();
            } else if (this.slideMode == MODE_SLIDE_MOVE) {
                return ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_MOVE.ordinal();
            } else if (this.slideMode == MODE_ROLE_SLIDE) {
                // Role mode chooses a slide variant by role: 3 gives cancel-delete, 4 gives
                // setting-delete and 1 gives plain delete. Any other role, or an unknown mode,
                // falls through to the no-slide type.
                if (student.getRole() == 3) {
                    return ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_CANCEL_DELETE.ordinal();
                }
                if (student.getRole() == 4) {
                    return ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_SETTING_DELETE.ordinal();
                }
                if (student.getRole() == 1) {
                    return ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_DELETE.ordinal();
                }
            }
            return ITEM_TYPE.ITEM_TYPE_STUDENT_NO_SLIDE.ordinal();

        }
    }

    /**
     * Takes the position that the swipe menu hands over, which counts this adapter's headers.
     */
    public Object getItem(int position) {
        // With 1 header and 2 groups, position 3 becomes 2, which is past the groups and so
        // returns students.get(0).
        position -= getHeaderCount();
        if (position < this.groups.size()) {
            return groups.get(position);
        }
        return this.students.get(position - groups.size());
    }

    /**
     * Nothing is notified here, so rows already on screen keep their old view type until the list
     * is refreshed and rebound.
     */
    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only TYPE_GROUP gets the group layout. Both separator types share the section layout,
        // and all five student types share the student layout.
        if (viewType == ITEM_TYPE.TYPE_GROUP.ordinal()) {
            // Inflating with a null parent means the layout's root layout_ attributes are not
            // applied.
            View view = this.inflater.inflate(R.layout.item_class_manage_group, null);
            holder = new GroupViewHolder(view);
        } else {
            if (viewType == ITEM_TYPE.TYPE_GROUP_SAPAR.ordinal() || viewType == ITEM_TYPE.TYPE_STUDENT_SAPAR.ordinal()) {
                View view = this.inflater.inflate(R.layout.item_class_manager_group_sapar, null);
                holder = new SectionViewHolder(view);
            } else {
                View view = this.inflater.inflate(R.layout.item_class_manage_student, null);
                holder = new StudentViewHolder(view);
            }
        }
        return holder;
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position here counts data rows only, the same numbering getRealItemViewType uses.
        if (getRealItemViewType(position) == ITEM_TYPE.TYPE_GROUP_SAPAR.ordinal()) {
            bindSectionHeader(holder, this.context.getString(R.string.class_manager_class_group), "");
        } else if (getRealItemViewType(position) == ITEM_TYPE.TYPE_GROUP.ordinal()) {
            // No offset is needed because group rows come first.
            bindGroup(holder, this.groups.get(position));
        } else if (getRealItemViewType(position) == ITEM_TYPE.TYPE_STUDENT_SAPAR.ordinal()) {
            // The student header shows the count only when the listener supplies class info.
            ClassManageInfo info = null;
            if (this.listener != null) {
                info = this.listener.getClassInfo();
            }
            if (info != null) {
                // If the class info reports 30 students, the title gets "(30)" appended to the
                // all-students text, and the right tag shows the bonus text.
                bindSectionHeader(holder, this.context.getString(R.string.class_manager_all_student) + "(" + info.getStudentCount() + ")", this.context.getString(R.string.class_manager_class_bonus));
            } else {
                bindSectionHeader(holder, this.context.getString(R.string.class_manager_all_student), this.context.getString(R.string.class_manager_class_bonus));
            }
        } else if (getRealItemViewType(position) == ITEM_TYPE.ITEM_TYPE_STUDENT_NO_SLIDE.ordinal()) {
            // All five student types bind the same way here; they differ only in the view-type
            // value they report.
            bindStudent(holder, this.students.get(position - this.groups.size()));
        } else if (getRealItemViewType(position) == ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_DELETE.ordinal()) {
            bindStudent(holder, this.students.get(position - this.groups.size()));
        } else if (getRealItemViewType(position) == ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_MOVE.ordinal()) {
            bindStudent(holder, this.students.get(position - this.groups.size()));
        } else if (getRealItemViewType(position) == ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_SETTING_DELETE.ordinal()) {
            bindStudent(holder, this.students.get(position - this.groups.size()));
        } else if (getRealItemViewType(position) == ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_CANCEL_DELETE.ordinal()) {
            bindStudent(holder, this.students.get(position - this.groups.size()));
        }
    }

    /**
     * Each branch sets or resets every view it touches, because recycled holders still carry the
     * last student's state.
     */
    private void bindStudent(RecyclerView.ViewHolder holder, ClassManageStudent student) {
        if (holder == null || !(holder instanceof StudentViewHolder)) {
            return;
        }
        if (student == null) {
            return;
        }
        StudentViewHolder studentViewHolder = (StudentViewHolder) holder;
        ImageLoader.loadImage(context, student.getImg(), studentViewHolder.avatar);
        studentViewHolder.name.setText(student.getName());
        String loginName = student.getLoginName();
        // The login-name line is collapsed rather than left blank when the value is empty.
        if (StringUtils3.isEmpty(loginName)) {
            studentViewHolder.loginName.setVisibility(View.GONE);
        } else {
            studentViewHolder.loginName.setText(loginName);
            studentViewHolder.loginName.setVisibility(View.VISIBLE);
        }
        // The tag appears only for role 3, the same role that gets the cancel-delete type in role
        // mode.
        if (student.getRole() == 3) {
            studentViewHolder.tag.setVisibility(View.VISIBLE);
        } else {
            studentViewHolder.tag.setVisibility(View.GONE);
        }
        // An integral of 12 shows as "12分".
        String integral = student.getIntegral() + "分";
        studentViewHolder.integral.setText(integral);
        // The grey plain style is restored first; it is overridden below only when the class
        // setting allows it.
        studentViewHolder.integral.setTextColor(Color.parseColor("#999999"));
        studentViewHolder.integral.setVisibility(View.VISIBLE);
        setIconRes(studentViewHolder.integral, 0);
        studentViewHolder.integral.setOnClickListener(null);
        if (listener != null) {
            ClassManageInfo info = listener.getClassInfo();
            // When the setting equals 1, the integral turns blue, gains a down arrow and becomes
            // clickable through StudentDeleteClickListener2.
            if (info != null && info.getAddStudentBycouseSet() == 1) {
                setIconRes(studentViewHolder.integral, R.drawable.blue_ic_down);
                studentViewHolder.integral.setTextColor(Color.parseColor("#0099FF"));
                studentViewHolder.integral.setOnClickListener(new StudentDeleteClickListener2(this, student));
            }
        }

        studentViewHolder.container.setOnClickListener(new ClassManageStudentClickListener(this, student));
        studentViewHolder.avatar.setOnClickListener(new TeacherClassStudentClickListener(this, student));
        // The checkbox is always hidden, and its listener is cleared so that a recycled holder
        // cannot report a check change for the wrong student.
        studentViewHolder.checkBox.setVisibility(View.GONE);
        studentViewHolder.checkBox.setOnCheckedChangeListener(null);
        bindStudentFlower(studentViewHolder, student);
    }

    /**
     * Builds an Account from the student's uid and name for the flower view. The view gets new
     * data only when a listener exists and returns a non-null flower.
     */
    private void bindStudentFlower(StudentViewHolder holder, ClassManageStudent student) {
        if (listener != null) {
            Account account = new Account();
            account.setPuid(student.getUid());
            account.setName(student.getName());
            UserFlower flower = listener.getFlower(student);
            if (flower != null) {
                holder.flower.setData(flower.getCount(), account);
            }

        }
    }

    /**
     * A resId of 0 removes every compound drawable. Any other id is placed on the right side.
     */
    private void setIconRes(TextView textView, int resId) {
        if (resId == 0) {
            textView.setCompoundDrawables(null, null, null, null);
            return;
        }
        Drawable drawable = this.context.getResources().getDrawable(resId);
        if (drawable == null) {
            return;
        }
        // setCompoundDrawables does not size the drawable itself, so bounds are set to its minimum
        // size first; without bounds it would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Colors from the first occurrence of number to the end of text. For example, "Total 12
     * students" with 12 starts at index 6 and colors "12 students". The number must occur in text,
     * because indexOf returns -1 otherwise.
     */
    private void highlightText(TextView textView, String text, int number) {
        int firstIndex = text.indexOf("" + number);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), firstIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private void bindGroup(RecyclerView.ViewHolder holder, ClassManageGroup group) {
        if (holder == null || !(holder instanceof GroupViewHolder)) {
            return;
        }
        if (group == null) {
            return;
        }
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        groupViewHolder.deleteIcon.setVisibility(View.GONE);
        groupViewHolder.groupName.setText(group.getGroupName());
        // The count is turned into a String first, since setText with an int would be read as a
        // resource id.
        groupViewHolder.studentCount.setText(group.getGroupStudentCount() + "");
        // Sliding is reset to true for each bind and then switched off for group id 0, or when the
        // class info reports a group power of 0.
        groupViewHolder.rootView.setCanSlide(true);
        if (group.getGroupId() == 0) {
            groupViewHolder.rootView.setCanSlide(false);
        }
        if (listener != null) {
            ClassManageInfo info = listener.getClassInfo();
            if (info != null && info.getGroupPower() == 0) {
                groupViewHolder.rootView.setCanSlide(false);
            }
        }
        // Container, edit and dismiss clicks each get a listener holding this adapter, the holder
        // and the group, so the handlers can reach both the row and the listener.
        groupViewHolder.container.setOnClickListener(new TeacherClassGroupClickListener(this, groupViewHolder, group));
        groupViewHolder.editView.setOnClickListener(new ClassGroupAddListener(this, groupViewHolder, group));
        groupViewHolder.dismissView.setOnClickListener(new ClassGroupRemoveListener(this, groupViewHolder, group));
    }

    /**
     * The group header passes an empty tag, so its right tag is hidden. The student header passes
     * the bonus text.
     */
    private void bindSectionHeader(RecyclerView.ViewHolder holder, String title, String tag) {
        if (holder == null || !(holder instanceof SectionViewHolder)) {
            return;
        }
        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        sectionViewHolder.name.setText(title);
        ClassManageInfo info = null;
        if (listener != null) {
            info = listener.getClassInfo();
        }

        // Visibility is set on every bind because section holders are shared by both header types.
        if (StringUtils3.isEmpty(tag)) {
            sectionViewHolder.tag.setVisibility(View.GONE);
        } else {
            sectionViewHolder.tag.setVisibility(View.VISIBLE);
            sectionViewHolder.tag.setText(tag);
        }
        // The sort icon and the sort click are added only below 500 students: 499 gets them and
        // 500 does not. Without class info the icon is removed.
        if (info != null && info.getStudentCount() < 500) {
            sectionViewHolder.tag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_class_student_sort, 0, 0, 0);
            sectionViewHolder.tag.setOnClickListener(new ClassManageClickListener(this));
        } else {
            sectionViewHolder.tag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * The holder for group rows; rootView is the swipe container whose sliding bindGroup turns on
     * or off.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {

        public TextView editView;
        public TextView dismissView;
        public TextView groupName;
        public TextView studentCount;
        public View container;
        public View spView;
        public SwipeLeftDeleteItem rootView;

        public View deleteIcon;

        public GroupViewHolder(View itemView) {
            super(itemView);
            this.editView = (TextView) itemView.findViewById(R.id.tvEdit);
            this.dismissView = (TextView) itemView.findViewById(R.id.tvDismiss);
            this.groupName = (TextView) itemView.findViewById(R.id.tvGroupName);
            this.studentCount = (TextView) itemView.findViewById(R.id.tvStudentCount);
            this.spView = itemView.findViewById(R.id.viewSp);
            this.container = itemView.findViewById(R.id.rlContainer);
            this.rootView = (SwipeLeftDeleteItem) itemView.findViewById(R.id.rootView);
            this.deleteIcon = itemView.findViewById(R.id.ivDelteGroup);
        }
    }

    /**
     * The holder for every student view type; bindStudent fills it from one layout.
     */
    class StudentViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView avatar;
        public TextView name;
        public TextView loginName;
        public TextView integral;
        public View deliver;
        public View container;
        public CheckBox checkBox;
        public StatisUserDataView flower;
        public TextView tag;

        public StudentViewHolder(View itemView) {
            super(itemView);
            this.avatar = (RoundedImageView) itemView.findViewById(R.id.ivLogo);
            this.name = (TextView) itemView.findViewById(R.id.tvName);
            this.loginName = (TextView) itemView.findViewById(R.id.tvNum);
            this.integral = (TextView) itemView.findViewById(R.id.tvIntegralNum);
            this.deliver = itemView.findViewById(R.id.view_deliver);
            this.container = itemView.findViewById(R.id.rlContainer);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_selector);
            this.flower = (StatisUserDataView) itemView.findViewById(R.id.flower);
            this.tag= (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

    /**
     * The holder shared by the group and student section headers; name is the title and tag is the
     * right-hand label.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView tag;

        public SectionViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.tvName);
            this.tag = (TextView) itemView.findViewById(R.id.tvRightTag);
        }
    }

    /**
     * What the list asks of its screen; each screen answers the calls it handles, the others do
     * nothing.
     */
    public interface ClassManageListener {
        /**
         * Every method except getClassInfo has an empty default, so a screen overrides only the
         * callbacks it needs.
         */
        default void onGroupEdit(ClassManageGroup group) {
        }

        default void onGroupDismiss(ClassManageGroup group) {
        }

        default void onGroupClick(ClassManageGroup group) {
        }

        default void onGroupRename(ClassManageGroup group) {
        }

        default void onGroupMove(ClassManageGroup group) {
        }

        default void onGroupRemove(ClassManageGroup group) {
        }

        default void onStudentClick(ClassManageStudent student) {
        }

        default void onStudentDelete(ClassManageStudent student) {
        }

        default void onStudentRemove(ClassManageStudent student) {
        }

        default void onStudentSlide(ClassManageStudent student) {
        }

        default void onStudentSelect(ClassManageStudent student) {
        }

        default void onStudentCheck(ClassManageStudent student, boolean checked) {
        }

        default void onIntegral(ClassManageStudent student) {
        }

        default void openStudentUrl(ClassManageStudent student) {
        }

        default void openChat(ClassManageStudent student) {
        }

        /**
         * The only abstract method. Binding reads its result for the student count, the group
         * power and the bonus setting, and a null result turns those features off.
         */
        ClassManageInfo getClassInfo();

        default void onSortClick() {
        }

        default void onRefresh() {
        }

        default void onRefreshGroups() {
        }

        /**
         * Delegates to getStudentFlower, which returns null by default, so flowers appear only if
         * one of the two is overridden.
         */
        default UserFlower getFlower(ClassManageStudent student) {
            return getStudentFlower(student);
        }

        default UserFlower getStudentFlower(ClassManageStudent student) {
            return null;
        }
    }

    /**
     * Set this before the list binds; the bind methods read the listener each time and skip the
     * class-info features while it is null.
     */
    public void setListener(ClassManageListener listener) {
        this.listener = listener;
    }

    public void setOnStudentActionListener(app.misavio.adapter.OnStudentActionListener studentActionListener) {
        this.studentActionListener = studentActionListener;
    }

    // Lets the click listener classes reach the adapter's listener.
    public static ClassManageListener getListener(TeacherClassManageAdapter teacherClassManageAdapter) {
        return teacherClassManageAdapter.listener;
    }
}

/*
 * Builds the rows of a course management list from a list of CourseManageItem objects, each tagged
 * with a numeric type code. getItemViewType turns that code into an ItemType ordinal, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then dispatches on
 * the same codes to a bind method that casts the holder, so all three mappings must agree. Binding
 * reads state set from outside: the Course, the CourseAuthority permission flags and the edit-mode
 * flag. Clicks and switch changes go to listener objects built with this adapter, and the adapter
 * exposes its ItemListener through a static accessor.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.misavio.listener.CheckedChangeListener;
import app.misavio.listener.CourseManageItemClickListener;
import app.misavio.listener.CourseManageItemClickListener2;
import app.common.util.StringUtils3;
import app.common.util.ImageLoader;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.CourseTeacher;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.CircleImageView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

/**
 *  课程管理界面中使用的列表逻辑
 */
public class CourseManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, held by reference and not copied here; its order is the row order and
     * getItemCount reads its size, so changes to it show only after the adapter is notified.
     */
    public List<CourseManageItem> items;
    /**
     * Read only while binding the team rows, to choose between the edit and normal styling.
     */
    public boolean editMode;
    /**
     * Stays null until setListener is called.
     */
    public ItemListener listener;
    public Context context;
    /**
     * While this is null, the detail, introduction, serial-number and delete binders skip their
     * course-dependent steps.
     */
    public Course course;
    /**
     * A null value is treated like full permission: the clone row stays visible and the team rows
     * keep their add buttons.
     */
    public CourseAuthority authority;

    public interface ItemListener {
        void onItemClick(CourseManageItem item);

        void onEditModeChange(boolean editMode);

        void onCheckedChanged(boolean checked);
    }

    /**
     * The ordinals serve as RecyclerView view types, so getItemViewType and onCreateViewHolder
     * must both go through ordinal() for the values to match.
     */
    public enum ItemType {
        ITEM_TYPE_COURSE_DETAIL, // 课程的详情
        ITEM_TYPE_COURSE_INTRODUCTION, // 课程的简介
        ITEM_TYPE_COURSE_TEAM_TEACHER, // 课程的教师团队
        ITEM_TYPE_COURSE_TEAM_ASSISTANT, // 课程的助教团队
        ITEM_TYPE_COURSE_TEACHER, // 课程的老师
        ITEM_TYPE_COURSE_CREATOR,// 课程的创建者
        ITEM_TYPE_COURSE_DELETE, // 课程的删除
        ITEM_TYPE_COURSE_SERIAL_NUMBER, // 课程的序号
        ITEM_TYPE_COURSE_CLONE, // 课程的克隆到其他课程
    }

    public CourseManageAdapter(List<CourseManageItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Teacher and assistant teams share one layout, as do teacher and creator rows; any view
        // type not matched here gets the delete layout.
        if (viewType == ItemType.ITEM_TYPE_COURSE_DETAIL.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.course_detail, parent, false);
            viewHolder = new DetailHolder(view);
        } else if (viewType == ItemType.ITEM_TYPE_COURSE_INTRODUCTION.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.course_introduction, parent, false);
            viewHolder = new IntroductionHolder(view);
        } else if (viewType == ItemType.ITEM_TYPE_COURSE_TEAM_TEACHER.ordinal() || viewType == ItemType.ITEM_TYPE_COURSE_TEAM_ASSISTANT.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.course_teacher_team, parent, false);
            viewHolder = new TeamHolder(view);
        } else if (viewType == ItemType.ITEM_TYPE_COURSE_TEACHER.ordinal()  || viewType == ItemType.ITEM_TYPE_COURSE_CREATOR.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.course_teacher, parent, false);
            viewHolder = new TeacherHolder(view);
        } else if (viewType == ItemType.ITEM_TYPE_COURSE_SERIAL_NUMBER.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.course_serial_number, parent, false);
            viewHolder = new SerialNumberHolder(view);
        } else if (viewType == ItemType.ITEM_TYPE_COURSE_CLONE.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.course_manager_clone, parent, false);
            viewHolder = new CloneHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.course_delete, parent, false);
            viewHolder = new DeleteHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int result = -1;
        // Codes 17920 to 17923, 17926 and 17927 each map to their own kind and 17925 splits by
        // user; every other code, 17924 included, becomes ITEM_TYPE_COURSE_DELETE.
        CourseManageItem item = items.get(position);
        if (item.getType() == 17920) {
            result = ItemType.ITEM_TYPE_COURSE_DETAIL.ordinal();
        } else if (item.getType() == 17921) {
            result = ItemType.ITEM_TYPE_COURSE_INTRODUCTION.ordinal();
        } else if (item.getType() == 17922) {
            result = ItemType.ITEM_TYPE_COURSE_TEAM_TEACHER.ordinal();
        } else if (item.getType() == 17923) {
            result = ItemType.ITEM_TYPE_COURSE_TEAM_ASSISTANT.ordinal();
        } else if (item.getType() == 17925) {
            // A teacher whose userId equals the current account's puid gets the creator kind, any
            // other teacher the teacher kind; items with this code must carry a non-null
            // CourseTeacher.
            CourseTeacher teacher = item.getCourseTeacher();
            if (StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), teacher.getUserId())) {
                result = ItemType.ITEM_TYPE_COURSE_CREATOR.ordinal();
            } else {
                result = ItemType.ITEM_TYPE_COURSE_TEACHER.ordinal();
            }
        } else if (item.getType() == 17926) {
            result = ItemType.ITEM_TYPE_COURSE_SERIAL_NUMBER.ordinal();
        } else if (item.getType() == 17927) {
            result = ItemType.ITEM_TYPE_COURSE_CLONE.ordinal();
        } else {
            result = ItemType.ITEM_TYPE_COURSE_DELETE.ordinal();
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 加载item的数据，及操作
        CourseManageItem item = items.get(position);
        // Uses the same codes as getItemViewType, and each cast holds only while both methods send
        // a code to the same holder class. Codes 17922 and 17923 share TeamHolder but use the
        // teacher-team and assistant-team binders. A code outside this chain gets a DeleteHolder
        // but is not bound here.
        if (item.getType() == 17920) {
            bindDetailHolder(item, (DetailHolder) holder);
        } else if (item.getType() == 17921) {
            bindIntroductionHolder(item, (IntroductionHolder) holder);
        } else if (item.getType() == 17922) {
            bindTeacherTeamHolder(item, (TeamHolder) holder);
        } else if (item.getType() == 17923) {
            bindTeamHolder(item, (TeamHolder) holder);
        } else if (item.getType() == 17925) {
            bindTeacherHolder(item, (TeacherHolder) holder);
        } else if (item.getType() == 17926) {
            bindSerialNumberHolder(item, (SerialNumberHolder) holder);
        } else if (item.getType() == 17927) {
            bindCloneHolder(item, (CloneHolder) holder);
        } else if (item.getType() == 17924) {
            bindDeleteHolder(item, (DeleteHolder) holder);
        }
    }

    /**
     * 添加课程的克隆功能
     */
    private void bindCloneHolder(CourseManageItem item, CloneHolder holder) {
        // The row is hidden only when authority is loaded and courseset is 0; with no authority
        // yet it stays visible.
        if (authority != null && authority.getCourseset() == 0) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        // The label is the CourseTeacher's person name, so clone items must carry a teacher.
        CourseTeacher teacher = item.getCourseTeacher();
        holder.labelView.setText(teacher.getPersonName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 绑定课程标题的数据
     */
    private void bindDetailHolder(CourseManageItem item, DetailHolder holder) {

        // Without a course nothing is set, and the row keeps whatever it showed when last bound.
        if (course == null) {
            return;
        }
        DetailHolder.getNameView(holder).setText(course.name);
        String imageUrl = ImageLoader.buildImageUrl(course.imageurl, 100, 100, 1);
        ImageLoader.loadImage(context, imageUrl, holder.logoView, R.drawable.ic_default_image);

    }

    /**
     * 绑定课程简介的数据
     */
    private void bindIntroductionHolder(CourseManageItem item, IntroductionHolder holder) {

        // Visibility follows item.isEmpty() and is set even when course is null; only the text
        // needs the course. An empty item shows emptyView alone, a non-empty one shows noEmptyView
        // and contentView together.
        if (item.isEmpty()) {
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.noEmptyView.setVisibility(View.GONE);
        } else {
            holder.noEmptyView.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
        }
        if (course == null) {
            return;
        }
        holder.contentView.setText(course.infocontent);
    }

    /**
     * 绑定课程序号的数据
     */
    private void bindSerialNumberHolder(CourseManageItem item, SerialNumberHolder holder) {
        // An empty or "Number" bulletformat turns the switch on and "Dot" turns it off. Any other
        // value leaves the switch in its recycled state, as does a missing course.
        if (course == null) {
            // 课程尚未设置，保持开关当前状态
        } else if (StringUtils3.isEmpty(course.bulletformat) || StringUtils3.isEqual("Number", course.bulletformat)) {
            holder.switchButton.setChecked(true);
        } else if (StringUtils3.isEqual("Dot", course.bulletformat)) {
            holder.switchButton.setChecked(false);
        }
        // A new CheckedChangeListener wrapping this adapter is attached on every bind, replacing
        // the one the holder had before.
        holder.switchButton.setOnCheckedChangeListener(new CheckedChangeListener(this));
    }

    /**
     * 绑定课程教师的数据
     */
    private void bindTeacherHolder(CourseManageItem item, TeacherHolder holder) {
        // Used for both the teacher and the creator view types; the role label is hidden in each
        // case.
        holder.nameView.setText(item.getCourseTeacher().getPersonName());
        holder.roleView.setVisibility(View.GONE);
    }

    /**
     * 绑定课程删除的数据
     */
    private void bindDeleteHolder(CourseManageItem item, DeleteHolder holder) {
        // The delete entry shows only for course role 1; with no course its visibility stays as it
        // was last set.
        if (course != null) {
            if (course.role == 1) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定课程助教团队的数据
     */
    private void bindTeamHolder(CourseManageItem item, TeamHolder holder) {
        // In edit mode the title gets color_333333, size 17 and a bold typeface, and the add
        // button gets size 15, on a white background. Outside edit mode both texts are size 14,
        // with a color_999999 title on bg_color_f9f9f9.
        holder.addTeacherView.setText(context.getString(R.string.course_add_assistant));
        holder.teamView.setText(context.getString(R.string.course_assistant_team));
        if (editMode) {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.teamLayout.setBackgroundResource(R.color.white);
            holder.teamView.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.teamView.setTextSize(17);
            holder.teamView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.addTeacherView.setTextSize(15);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.teamLayout.setBackgroundResource(R.color.bg_color_f9f9f9);
            holder.teamView.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.teamView.setTextSize(14);
            holder.addTeacherView.setTextSize(14);
        }
        // The assistant team uses CourseManageItemClickListener, while the teacher team uses
        // CourseManageItemClickListener2; each is built with this adapter and the item.
        holder.addTeacherView.setOnClickListener(new CourseManageItemClickListener(this, item));

        // With no authority or with courseset 1, the row and its add button show. Otherwise the
        // add button hides; an empty item hides the whole row, and a non-empty one stays but loses
        // its divider.
        if (authority == null || (authority != null && authority.getCourseset() == 1)) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.addTeacherView.setVisibility(View.VISIBLE);
        } else {
            holder.addTeacherView.setVisibility(View.GONE);
            if (item.isEmpty()) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 绑定课程教师团队的数据
     */
    private void bindTeacherTeamHolder(CourseManageItem item, TeamHolder holder) {
        // Text styling matches the assistant team. The divider and background are decided further
        // down, together with the examine and statistics flags.
        holder.addTeacherView.setText(context.getString(R.string.course_add_teacher));
        holder.teamView.setText(context.getString(R.string.course_teacher_team));
        if (editMode) {
            holder.teamView.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.teamView.setTextSize(17);
            holder.teamView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.addTeacherView.setTextSize(15);
        } else {
            holder.teamView.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.teamView.setTextSize(14);
            holder.addTeacherView.setTextSize(14);
        }
        holder.addTeacherView.setOnClickListener(new CourseManageItemClickListener2(this, item));

        // The add button follows the same courseset rule as the assistant team, but this binder
        // never hides the row itself.
        if (authority == null || (authority != null && authority.getCourseset() == 1)) {
            holder.addTeacherView.setVisibility(View.VISIBLE);
        } else {
            holder.addTeacherView.setVisibility(View.GONE);
        }

        // When authority is loaded with examine and statistics both 0, the divider hides whatever
        // the mode and the background is left as it was. Otherwise edit mode hides the divider on
        // white, and normal mode shows it on bg_color_f9f9f9.
        if (authority != null && authority.getExamine() == 0 && authority.getStatistics() == 0) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            if (editMode) {
                holder.dividerView.setVisibility(View.GONE);
                holder.teamLayout.setBackgroundResource(R.color.white);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.teamLayout.setBackgroundResource(R.color.bg_color_f9f9f9);
            }
        }
    }

    public void setEditMode(boolean editMode) {

        // Only stores the flag: team rows take the new styling when they are next bound, so the
        // caller must trigger a rebind for the change to show.
        this.editMode = editMode;
    }

    public CourseManageItem getItem(int position) {
        return items.get(position);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor for the listener field; it returns null until setListener has run.
     */
    public static ItemListener getListener(CourseManageAdapter adapter) {
        return adapter.listener;
    }

    public void setCourse(Course course) {
        // Like setAuthority, this only stores the reference, and rows already on screen change
        // when they are rebound.
        this.course = course;
    }

    public void setAuthority(CourseAuthority authority) {
        this.authority = authority;
    }

    // 课程的教师view Holder
    private class TeacherHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows ViewHolder.itemView with the same view passed to the constructor; the other
         * holders do the same.
         */
        public View itemView;
        public TextView nameView;
        public TextView roleView;

        public TeacherHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            // Both ids are looked up in course_teacher, the only layout inflated for this holder,
            // and it serves teacher and creator rows alike.
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            roleView = (TextView) itemView.findViewById(R.id.tv_role);
        }
    }

    // 课程的克隆
    private class CloneHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView labelView;

        public CloneHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            labelView = (TextView) itemView.findViewById(R.id.tvLabel);
        }
    }

    // 课程序号view Holder
    public class SerialNumberHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public SwitchButton switchButton;

        public SerialNumberHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            // The switch whose checked state bindSerialNumberHolder sets from course.bulletformat.
            switchButton = (SwitchButton) itemView.findViewById(R.id.switch_button);
        }
    }

    // 课程简介view Holder
    private class IntroductionHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView emptyView;
        public TextView noEmptyView;
        public TextView contentView;

        public IntroductionHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            emptyView = (TextView) itemView.findViewById(R.id.tv_introduction_empty);
            noEmptyView = (TextView) itemView.findViewById(R.id.tv_introduction_no_empty);
            contentView = (TextView) itemView.findViewById(R.id.tv_introduction_content);
        }
    }


    // 课程标题view Holder
    private static class DetailHolder extends RecyclerView.ViewHolder {

        public View itemView;
        /**
         * The target of the course image load in bindDetailHolder.
         */
        public CircleImageView logoView;
        public TextView nameView;

        public DetailHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            logoView = (CircleImageView) itemView.findViewById(R.id.logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        /**
         * Static accessor through which bindDetailHolder reaches the name view.
         */
        public static TextView getNameView(DetailHolder holder) {
            return holder.nameView;
        }
    }

    private class DeleteHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView deleteView;

        public DeleteHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }


    // 课程团队view Holder
    public class TeamHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView addTeacherView;
        public TextView teamView;
        /**
         * Both team binders switch the visibility of dividerView and the background resource of
         * teamLayout.
         */
        public View dividerView;
        public View teamLayout;

        public TeamHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            addTeacherView = (TextView) itemView.findViewById(R.id.tv_add_teacher);
            teamView = (TextView) itemView.findViewById(R.id.tv_teacher_team);
            dividerView = itemView.findViewById(R.id.divider_view1);
            teamLayout = itemView.findViewById(R.id.rl_team);
        }
    }
}

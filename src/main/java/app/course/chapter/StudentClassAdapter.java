/*
 * Lays three member lists (teachers, assistants and students) end to end as one RecyclerView
 * sequence inside a header-footer adapter. Entries whose type is 1 render as section tag rows with
 * a name and a count; all other entries render as member rows. A position is mapped to its list by
 * subtracting the sizes of the lists before it, both in the view-type lookup and in getItem, so
 * the two must stay in step. The callback supplies the student total, flower data and click
 * handling. Binding resets visibility on each row because holders are recycled across sections.
 */
package app.course.chapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.course.attach.HeaderFooterAdapter;

import com.elnoren.misavio.common.model.StudentClassMember;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.model.Account;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 学生班级适配器
 */
public class StudentClassAdapter extends HeaderFooterAdapter {
    /**
     * View types come in tag and member pairs per section; 1, 3 and 5 are the tag rows.
     */
    public static final int TYPE_TEACHER_HEADER = 1;
    public static final int TYPE_TEACHER_MEMBER = 2;
    public static final int TYPE_ASSISTANT_HEADER = 3;
    public static final int TYPE_ASSISTANT_MEMBER = 4;
    public static final int TYPE_STUDENT_HEADER = 5;
    public static final int TYPE_STUDENT_MEMBER = 6;
    public static final int MAX_DISPLAY_COUNT = 500;
    public Context context;
    public List<StudentClassMember> teachers;
    public List<StudentClassMember> assistants;
    public List<StudentClassMember> students;
    /**
     * May stay null: flower views are then left as they are and the student header shows 0.
     */
    public StudentClassCallback callback;

    public StudentClassAdapter(Context context,
                               List<StudentClassMember> teachers,
                               List<StudentClassMember> assistants,
                               List<StudentClassMember> students) {
        this.context = context;
        this.teachers = teachers;
        this.assistants = assistants;
        this.students = students;
    }

    /**
     * Static accessor used by row click listeners, which read the callback at click time.
     */
    public static StudentClassCallback getCallback(StudentClassAdapter adapter) {
        return adapter.callback;
    }

    @Override
    public int getRealItemCount() {
        // A null list counts as zero, so 3 teachers, no assistant list and 10 students give 13
        // rows.
        int numTeachers = teachers == null ? 0 : teachers.size();
        int numAssistants = assistants == null ? 0 : assistants.size();
        int numStudents = students == null ? 0 : students.size();
        return numTeachers + numAssistants + numStudents;
    }

    @Override
    public int getRealItemViewType(int position) {
        // With 3 teachers, 2 assistants and 10 students, position 4 is assistant index 1 and
        // position 7 is student index 2; positions 15 and up return 0.
        if (position < teachers.size()) {
            // 老师
            return teachers.get(position).getType() == 1 ? TYPE_TEACHER_HEADER : TYPE_TEACHER_MEMBER;
        }
        if (position < teachers.size() + assistants.size()) {
            // 助教（成员项与老师共用同一类型）
            position -= teachers.size();
            // Assistant member rows get the teacher member type, so they inflate and bind like
            // teacher rows.
            return assistants.get(position).getType() == 1 ? TYPE_ASSISTANT_HEADER : TYPE_TEACHER_MEMBER;
        }
        if (position < teachers.size() + assistants.size() + students.size()) {
            // 成员
            position -= teachers.size();
            position -= assistants.size();
            return students.get(position).getType() == 1 ? TYPE_STUDENT_HEADER : TYPE_STUDENT_MEMBER;
        }
        return 0;
    }

    /**
     * Uses the same position mapping as getRealItemViewType and returns null past the last
     * student.
     */
    public Object getItem(int position) {
        if (position < teachers.size()) {
            return teachers.get(position);
        }
        if (position < teachers.size() + assistants.size()) {
            position -= teachers.size();
            return assistants.get(position);
        }
        if (position < teachers.size() + assistants.size() + students.size()) {
            position -= teachers.size();
            position -= assistants.size();
            return students.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // All three tag types share one layout; the section only changes the text bound later.
        if (viewType == TYPE_TEACHER_HEADER || viewType == TYPE_ASSISTANT_HEADER || viewType == TYPE_STUDENT_HEADER) {
            // 创建Tag类型item的ViewHolder
            View itemTag = LayoutInflater.from(context).inflate(R.layout.item_tag_rv_student_class, parent, false);
            viewHolder = new TagViewHolder(itemTag);
        } else if (viewType == TYPE_TEACHER_MEMBER || viewType == TYPE_STUDENT_MEMBER) {
            // 创建成员item的ViewHolder
            View itemMember = LayoutInflater.from(context).inflate(R.layout.item_rv_student_class, parent, false);
            viewHolder = new MemberViewHolder(itemMember);
        }
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so the cast below matches what
        // onCreateItemViewHolder built for this position.
        int viewType = getRealItemViewType(position);
        if (viewType == TYPE_TEACHER_HEADER) {
            TagViewHolder tvh = (TagViewHolder) holder;
            // The teacher list holds its own tag entry, so its size minus one is the member count:
            // a tag plus 3 teachers shows 3.
            bindHeader(tvh, context.getString(R.string.teacher), teachers.size() - 1, false);
        } else if (viewType == TYPE_TEACHER_MEMBER) {
            MemberViewHolder mvh = (MemberViewHolder) holder;
            StudentClassMember teacher = (StudentClassMember) getItem(position);
            bindTeacher(mvh, teacher);
        } else if (viewType == TYPE_ASSISTANT_HEADER) {
            TagViewHolder tvh = (TagViewHolder) holder;
            bindHeader(tvh, context.getString(R.string.assistant), assistants.size() - 1, false);
        } else if (viewType == TYPE_ASSISTANT_MEMBER) {
            MemberViewHolder mvh = (MemberViewHolder) holder;
            StudentClassMember assistant = (StudentClassMember) getItem(position);
            bindTeacher(mvh, assistant);
        } else if (viewType == TYPE_STUDENT_HEADER) {
            TagViewHolder tvh = (TagViewHolder) holder;
            // The student total comes from the callback, not from the list, so it can differ from
            // the rows loaded; with no callback it is 0.
            int numStudents = callback != null ? callback.getAllCount() : 0;
            bindHeader(tvh, context.getString(R.string.student), numStudents, true);
        } else if (viewType == TYPE_STUDENT_MEMBER) {
            MemberViewHolder mvh = (MemberViewHolder) holder;
            StudentClassMember student = (StudentClassMember) getItem(position);
            bindStudent(mvh, student);
        }
    }

    private void bindHeader(TagViewHolder holder, String tag, int count, boolean showSortButton) {
        holder.getTagView().setText(tag + "(" + count + "人)");
        // Hidden first, so a recycled tag row from another section never keeps a visible sort
        // button.
        holder.getSortView().setVisibility(View.GONE);
        // Only the student tag passes true; a total of 499 shows the button, and 500 or more hides
        // it.
        if (showSortButton && count <500 ) {
            holder.getSortView().setVisibility(View.VISIBLE);
            // A new click listener is attached on every bind.
            holder.getSortView().setOnClickListener(new UcActionClickListener(this));
        }
    }

    private void bindTeacher(MemberViewHolder holder, StudentClassMember member) {
        ImageLoader.load(context, member.getImg(), holder.getLogo());
        holder.getNameView().setText(member.getName());
        // 隐藏登录名
        holder.getLoginNameView().setVisibility(View.GONE);
        // 隐藏积分
        holder.getScoreView().setVisibility(View.GONE);
        // Clears any row click left by a recycled student row, so tapping a teacher row does
        // nothing while the logo stays clickable.
        holder.itemView.setOnClickListener(null);
        bindFlower(holder, member);
        holder.getLogo().setOnClickListener(new StudentMemberClickListener(this, member));
    }

    /**
     * The score and login-name views are made visible first because a recycled teacher row hides
     * them.
     */
    private void bindStudent(MemberViewHolder holder, StudentClassMember student) {
        // 显示积分
        holder.getScoreView().setVisibility(View.VISIBLE);
        // 显示登录名
        holder.getLoginNameView().setVisibility(View.VISIBLE);

        ImageLoader.load(context, student.getImg(), holder.getLogo());
        holder.getNameView().setText(student.getName());
        // Cleared before the lookup, so an empty login name never leaves the previous member's
        // text behind.
        holder.getLoginNameView().setText("");

        String loginName = student.getLoginName();
        if (!StringUtils3.isEmpty(loginName)) {
            holder.getLoginNameView().setText(loginName);
        } else {
            // 学生没有登录名,隐藏
            holder.getLoginNameView().setVisibility(View.GONE);
        }
        // The integral gets the unit suffix, so 85 becomes "85分".
        String score = student.getIntegral() + "分";
        holder.getScoreView().setText(score);
        bindFlower(holder, student);
        holder.getLogo().setOnClickListener(new StudentLogoClickListener(this, student));
        // Unlike teacher rows, the whole student row is clickable and reports the member to the
        // callback.
        holder.itemView.setOnClickListener(new MemberClickListener(this, student));
    }

    /**
     * Does nothing without a callback, leaving the flower view's previous visibility in place.
     */
    private void bindFlower(MemberViewHolder holder, StudentClassMember member) {
        if (callback != null) {
            Account account = new Account();
            String uid = member.getUid();
            // An empty uid falls back to the member's user id, so the account passed to the flower
            // view still carries an id.
            uid = StringUtils3.isEmpty(uid) ? member.getUserId() : uid;
            account.setPuid(uid);
            account.setName(member.getName());
            UserFlower userFlower = callback.getFlower(member);
            // With no flower data the view is hidden so a recycled row shows no stale count.
            if (userFlower != null) {
                holder.getFlowerView().setVisibility(View.VISIBLE);
                // 显示送花数
                holder.getFlowerView().setFlowerCount(userFlower.getCount(), account);
            } else {
                holder.getFlowerView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the callback used for clicks, counts and flowers.
     */
    public void setCallback(StudentClassCallback cb) {
        // Header counts and flowers read the callback only while binding, so rows already shown
        // keep their old state until they are bound again.
        this.callback = cb;
    }

    /**
     * Holds a tag row's label and its sort button.
     */
    class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagView;
        public TextView sortView;

        TagViewHolder(View itemView) {
            super(itemView);

            tagView = itemView.findViewById(com.fanzhou.R.id.tvTag);
            sortView = itemView.findViewById(R.id.tvSort);
        }

        TextView getTagView() {
            return tagView;
        }

        TextView getSortView() {
            return sortView;
        }
    }

    /**
     * Reused by teacher, assistant and student rows; which of its views are visible depends on the
     * last bind.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView logo;
        // 1.名字文本控件
        public TextView nameView;
        public StatisUserDataView flowerView;
        // 2.登录名文本控件,学生显示,老师隐藏
        public TextView loginNameView;
        // 3.积分文本控件,老师隐藏,学生显示
        public TextView scoreView;

        MemberViewHolder(View itemView) {
            super(itemView);

            logo = itemView.findViewById(R.id.ivLogo);
            nameView = itemView.findViewById(R.id.tvName);
            flowerView = itemView.findViewById(R.id.flower);
            loginNameView = itemView.findViewById(com.fanzhou.R.id.tvContent);
            scoreView = itemView.findViewById(R.id.tvScore);
        }

        RoundedImageView getLogo() {
            return logo;
        }

        TextView getNameView() {
            return nameView;
        }

        TextView getLoginNameView() {
            return loginNameView;
        }

        TextView getScoreView() {
            return scoreView;
        }

        StatisUserDataView getFlowerView() {
            return flowerView;
        }
    }

    public interface StudentClassCallback {
        void onSortClick();
        void onMemberClick(StudentClassMember member);
        /** type 0: the member's user id, else its uid. */
        void onMemberClick(StudentClassMember member, int type);
        void onChatClick(StudentClassMember member);
        void onFooterAction();
        /**
         * Feeds the student tag count and so decides whether the sort button is shown.
         */
        int getAllCount();
        /**
         * Returning null hides that row's flower view.
         */
        UserFlower getFlower(StudentClassMember member);
    }

}

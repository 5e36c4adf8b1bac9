/*
 * RecyclerView adapter that lists courses as rows with a cover, name, teacher text and a check
 * box. Checked state is a position-keyed sparse array that bindItem reads and that each row's
 * CourseItemCheckListener rewrites to a single entry, so getCheckedCourse yields the one selected
 * course or null.
 */
package app.course.chapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CourseListAdapter2 extends RecyclerView.Adapter {
    //根据位置记录checked信息
    public SparseBooleanArray checkedItems = new SparseBooleanArray();

    /**
     * Assigned by reference, not copied; checkedItems keys are indices into it, so a check stays
     * with the position if the list changes.
     */
    public List<Course> courses;
    public Context context;

    public CourseListAdapter2(Context context, List<Course> courses) {
        this.courses = courses;
        this.context = context;
    }

    /**
     * Scans positions in order and returns the first one marked true, or null when nothing is
     * checked or the list is empty; with only index 3 true it returns courses.get(3).
     */
    public Course getCheckedCourse() {
        Course course = null;
        for (int i = 0; i < courses.size(); i++) {
            // Missing keys read as false, so untouched rows count as unchecked.
            if (checkedItems.get(i)) {
                course = courses.get(i);
                break;
            }
        }
        return course;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Course course = courses.get(position);
        if (holder instanceof CourseViewHolder) {
            bindItem((CourseViewHolder) holder, course, position);
        }
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_course_list_item, parent, false);
        return new CourseViewHolder(itemView);
    }

    private void bindItem(final CourseViewHolder holder, Course course, final int position) {
        // The cover is requested at a 100 dp square, converted to pixels for the current display.
        String imgUrl = ImageLoader.buildImageUrl(course.imageurl, DisplayUtils.dpToPx(context, 100.0F), DisplayUtils.dpToPx(context, 100.0F), 1);
        ImageLoader.loadImage(context, imgUrl, holder.coverImage, R.drawable.ic_default_image, R.drawable.ic_default_image);
        holder.titleView.setText(course.name);
        holder.titleView.setVisibility(View.VISIBLE);
        String content = course.teacherfactor;
        holder.contentView.setText(content);
        holder.contentView.setVisibility(View.VISIBLE);
        holder.tagView.setVisibility(View.VISIBLE);
        // Detaching first matters: a recycled holder still carries the previous row's listener,
        // and setChecked would fire it, clearing all checks and storing this state under the old
        // position.
        holder.checkBox.setOnCheckedChangeListener(null);
        //判断当前的item是否为checked状态
        if (checkedItems.get(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnCheckedChangeListener(null);
        //给checkbox设置新的listener
        holder.checkBox.setOnCheckedChangeListener(new CourseItemCheckListener(this, position));
    }

    /**
     * Lets CourseItemCheckListener reach the shared checked-state array.
     */
    public static SparseBooleanArray getCheckedItems(CourseListAdapter2 adapter) {
        return adapter.checkedItems;
    }


    /**
     * Finds each row's child views once at inflation so bindItem reuses them whenever the row is
     * recycled.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public RoundedImageView coverImage;
        public TextView titleView;
        public TextView tagView;
        public TextView topTagView;
        public TextView contentView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_selector);
            coverImage = itemView.findViewById(R.id.ga_icon);
            titleView = itemView.findViewById(com.fanzhou.R.id.tv_title);
            tagView = itemView.findViewById(R.id.tv_tag);
            topTagView = itemView.findViewById(R.id.tv_top_tag);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }

}

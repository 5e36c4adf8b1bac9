/*
 * Shows a list of courses as rows, recycling row views through a CourseViewHolder kept in each
 * view's tag. Each row sums the student counts of the course's classes and shows a tag when a
 * class has state 1. It also rewrites the course image URL to a smaller size before handing it to
 * the avatar view. The list is kept by reference, not copied, so later changes to it show when the
 * widget redraws.
 */
package app.notice.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupAvatar;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CourseAdapter extends BaseAdapter {

    private List<Course> courses;

    private CourseSelectListener listener;

    public CourseAdapter(List<Course> courses) {
        this.courses = courses;
    }

    /**
     * Stores the fragment as the CourseSelectListener; the parameter type is narrower than the
     * field's type.
     */
    public void setListener(SelMyCourseistFragment listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows instead of failing.
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Course getItem(int i) {
        return courses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        CourseViewHolder holder = null;
        // A row is inflated and given a holder only when no recycled view is passed in; recycled
        // views reuse the holder from their tag, so the view lookups run once per row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_my_course, null);
            holder = new CourseViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CourseViewHolder) view.getTag();
        }
        Course course = getItem(i);
        // The count is summed over all classes, and the tag shows if any class is the user's own.
        int studentCount = 0;
        boolean self = false;
        // course.clazzList and course.imageurl must be non-null, since both are read without
        // checks.
        for (Clazz clazz : course.clazzList) {
            // The count comes as text; a missing or malformed one adds nothing.
            try {
                studentCount += Integer.parseInt(clazz.studentcount);
            } catch (NumberFormatException e) {
            }
            if (clazz.state == 1) {
                self = true;
            }
        }
        // Example: classes with counts "12", "x" and "30" show 42.
        holder.countText.setText("" + studentCount);
        holder.selfTag.setVisibility(self ? View.VISIBLE : View.GONE);
        holder.nameText.setText(course.name);
        holder.introText.setText(course.teacherfactor);
        String avatarUrl = course.imageurl;

        // Every "origin" in the URL is replaced, so ".../origin/a.jpg" becomes
        // ".../100_100cQ50/a.jpg"; URLs with neither marker pass through unchanged.
        if (course.imageurl.contains("origin")) {
            avatarUrl = course.imageurl.replace("origin", "100_100cQ50");
        } else if (course.imageurl.contains("star3")) {
            // Only the first size segment (two numbers of two or more digits joined by an
            // underscore) is swapped, so "star3/200_300c.jpg" becomes "star3/100_100c.jpg".
            Pattern mPattern = Pattern.compile("[1-9][0-9]+_[1-9][0-9]+[c|f]*[Q50]*");
            Matcher matcher = mPattern.matcher(course.imageurl);
            avatarUrl = matcher.replaceFirst("100_100c");
        }
        holder.avatar.setImage(avatarUrl);
        return view;
    }

    public static class CourseViewHolder {
        View itemView;
        ImageView icon;
        CheckBox checkBox;
        GroupAvatar avatar;
        TextView nameText;
        TextView introText;
        TextView checkArea;
        TextView selfTag;
        TextView countText;

        /**
         * Runs once, when the row is inflated; the avatar id comes from another package's resource
         * class.
         */
        public CourseViewHolder(View view) {
            itemView = view;
            icon = (ImageView) view.findViewById(R.id.icon_next);
            countText = (TextView) view.findViewById(R.id.tv_num_count);
            checkBox = (CheckBox) view.findViewById(R.id.cb_selected);
            avatar = (GroupAvatar) view.findViewById(com.fanzhou.R.id.ivIcon);
            nameText = (TextView) view.findViewById(R.id.tvName);
            introText = (TextView) view.findViewById(R.id.tvIntroduction);
            checkArea = (TextView) view.findViewById(R.id.vCheckArea);
            selfTag = (TextView) view.findViewById(R.id.tvTagSelf);
        }
    }

    public interface CourseSelectListener {
        void onCourseSelected(Course course);
    }

}

/*
 * Shows one list made of two source lists: positions below courses.size() are courses, and the
 * rest are classes. getItem does this mapping. getView fills a cached ViewHolder from whichever
 * type the item is. Both lists are held as given, so changes the caller makes show only after
 * notifyDataSetChanged.
 */
package com.elnoren.mobile.forward;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.List;

/**
 * Rows of the forward-to-course screen: the user's courses first, then the classes that stand
 * alone; an item is the Course or Clazz itself.
 */
public class CourseClazzAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<Course> courses;
    private final List<Clazz> clazzes;

    public CourseClazzAdapter(Context context, List<Course> courses, List<Clazz> clazzes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.courses = courses;
        this.clazzes = clazzes;
    }

    @Override
    public int getCount() {
        // Both lists must be non-null, since their sizes are added together.
        return courses.size() + clazzes.size();
    }

    @Override
    public Object getItem(int position) {
        // For example, with 2 courses and 3 classes, position 1 is courses.get(1) and position 3
        // is clazzes.get(1).
        return position < courses.size() ? courses.get(position) : clazzes.get(position - courses.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its view lookups stored as the tag. A recycled row reuses them, which
        // avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_forward_course_clazz, parent, false);
            holder = new ViewHolder();
            holder.coverView = (ImageView) convertView.findViewById(R.id.ivCover);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.infoView = (TextView) convertView.findViewById(R.id.tvInfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object item = getItem(position);
        String imageUrl;
        String info;
        if (item instanceof Course) {
            Course course = (Course) item;
            holder.nameView.setText(course.name);
            imageUrl = course.imageurl;
            info = course.teacherfactor;
        } else {
            Clazz clazz = (Clazz) item;
            // A class with an empty name shows the fixed label. Its cover and info text come from
            // its course, and both are null when the class has no course.
            holder.nameView.setText(TextUtils.isEmpty(clazz.name) ? "默认班级" : clazz.name);
            imageUrl = clazz.course == null ? null : clazz.course.imageurl;
            info = clazz.course == null ? null : clazz.course.name;
        }
        holder.infoView.setText(info);
        // The info line is hidden when empty, so rows without a teacher or course name do not keep
        // a blank line.
        holder.infoView.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
        // The image is set on every call, with the default drawable passed for rows without a
        // cover. This keeps a recycled row from showing another item's picture.
        ImageLoader.loadImage(context, imageUrl, holder.coverView, R.drawable.ic_default_image);
        return convertView;
    }

    static class ViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView infoView;
    }
}

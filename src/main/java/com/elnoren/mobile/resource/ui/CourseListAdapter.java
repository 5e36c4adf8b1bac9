/*
 * Binds the user's course list for picking: each Resource's contents decide how its row is drawn.
 * Folders show their name and a folder icon. Classes and courses show the course name and cover
 * with a line of detail, and anything else falls back to the resource's catalogue name.
 */
package com.elnoren.mobile.resource.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.common.util.ImageLoader;

/**
 * The list of my courses to pick one from: course folders, courses and classes with their cover.
 * Taps are handled by the list's item click listener.
 */
public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseHolder> {

    /**
     * Caches the cover, name and info views of one row so binding does not look them up again.
     */
    public static class CourseHolder extends RecyclerView.ViewHolder {
        public final ImageView coverView;
        public final TextView nameView;
        public final TextView infoView;

        public CourseHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            infoView = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * The list given to the constructor is used as is; after the caller changes it, the adapter
     * has to be notified.
     */
    public final List<Resource> resources;

    public CourseListAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.resources = resources;
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(inflater.inflate(R.layout.item_course_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        Resource resource = resources.get(position);
        Object contents = resource.getContents();
        // Folder rows clear the info line and set a fixed icon, because a recycled holder may
        // still show the text or cover of an earlier row.
        if (contents instanceof FolderInfo) {
            holder.nameView.setText(((FolderInfo) contents).getFolderName());
            holder.infoView.setText("");
            holder.coverView.setImageResource(R.drawable.ic_folder_private);
            return;
        }
        // A Clazz gives its nested course and a Course gives itself; any other contents give null.
        // For example, a Clazz whose course is null falls through to the catalogue-name branch
        // below.
        Course course = contents instanceof Clazz ? ((Clazz) contents).course
                : (contents instanceof Course ? (Course) contents : null);
        if (course != null) {
            holder.nameView.setText(course.name);
            // The second line is the class name for a class row and the course's teacherfactor for
            // a course row.
            holder.infoView.setText(contents instanceof Clazz ? ((Clazz) contents).name : course.teacherfactor);
            ImageLoader.load(context, course.imageurl, holder.coverView, R.drawable.ic_resource_default);
        } else {
            holder.nameView.setText(resource.getCataName());
            holder.infoView.setText("");
            holder.coverView.setImageResource(R.drawable.ic_resource_default);
        }
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    /**
     * Same position index as onBindViewHolder, so a tapped row maps to the Resource shown there.
     */
    public Resource getItem(int position) {
        return resources.get(position);
    }
}

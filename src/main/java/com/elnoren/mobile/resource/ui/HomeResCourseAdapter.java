/*
 * Binds the resource list to a RecyclerView grid with two view types. FolderInfo contents use the
 * folder layout and the others the course layout. onBindViewHolder works out a Course from either
 * a Clazz or a Course, falls back to the catalog name when neither applies, and attaches click,
 * long-press and remove listeners built with this adapter. deleteMode is shared by all cells:
 * setDeleteMode flips it and rebinds everything, so each remove icon shows or hides together. Both
 * static getters return the one listener set by setListener.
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
import app.resource.folder.CourseClickListener;
import app.resource.folder.CourseLongClickListener;
import app.resource.folder.CourseRemoveClickListener;
import app.resource.folder.CourseResourceLongClickListener;
import app.resource.folder.CourseResourceOpenListener;
import app.resource.folder.CourseResourceRemoveListener;

/**
 * The grid of my courses on the home page: courses and classes with their cover, and the course
 * folders. A long press shows the remove buttons on every cell.
 */
public class HomeResCourseAdapter extends RecyclerView.Adapter<HomeResCourseAdapter.CourseHolder> {
    /**
     * Returned by getItemViewType and used in onCreateViewHolder to choose the layout.
     */
    public static final int TYPE_COURSE = 0;
    public static final int TYPE_FOLDER = 1;

    public interface HomeCourseListener {
        void onCourseClick(Resource course);

        void onCourseDeleteRequested(Resource resource);

        void onRefresh();
    }

    public static class CourseHolder extends RecyclerView.ViewHolder {
        public final ImageView coverView;
        public final TextView nameView;
        public final TextView infoView;
        public final View removeView;

        public CourseHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            infoView = (TextView) itemView.findViewById(R.id.tv_info);
            removeView = itemView.findViewById(R.id.iv_remove);
        }
    }

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Held as passed with no copy, so the caller's changes show up on the next notify call.
     */
    public final List<Resource> resources;
    public HomeCourseListener listener;
    /**
     * While true, every bound cell shows its remove icon.
     */
    public boolean deleteMode;

    public HomeResCourseAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.resources = resources;
    }

    public static HomeCourseListener getListener(HomeResCourseAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Returns the same listener as getListener.
     */
    public static HomeCourseListener getOpenListener(HomeResCourseAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(HomeCourseListener listener) {
        this.listener = listener;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // Rebinds every cell so that all remove icons follow the new mode.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only FolderInfo contents make a folder cell; anything else, including unknown types,
        // uses the course layout.
        return resources.get(position).getContents() instanceof FolderInfo ? TYPE_FOLDER : TYPE_COURSE;
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(inflater.inflate(viewType == TYPE_FOLDER ? R.layout.item_home_course_folder
                : R.layout.item_home_course, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        Resource resource = resources.get(position);
        Object contents = resource.getContents();
        // Set on every bind because holders are reused between positions and modes.
        holder.removeView.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        if (contents instanceof FolderInfo) {
            holder.nameView.setText(((FolderInfo) contents).getFolderName());
            holder.coverView.setImageResource(R.drawable.ic_folder_private);
            holder.infoView.setText("");
            // Listeners are replaced on every bind, so a reused holder never keeps the previous
            // resource.
            holder.itemView.setOnClickListener(new CourseResourceOpenListener(this, resource));
            holder.itemView.setOnLongClickListener(new CourseResourceLongClickListener(this));
            holder.removeView.setOnClickListener(new CourseResourceRemoveListener(this, resource));
            return;
        }
        // For a Clazz, the course is the one it carries; for a Course, it is the Course itself.
        // Any other contents give null.
        Course course = contents instanceof Clazz ? ((Clazz) contents).course : (Course) (contents instanceof Course ? contents : null);
        if (course != null) {
            holder.nameView.setText(course.name);
            // A class shows its own name under the course name, and a course shows its
            // teacherfactor.
            holder.infoView.setText(contents instanceof Clazz ? ((Clazz) contents).name : course.teacherfactor);
            ImageLoader.load(context, course.imageurl, holder.coverView, R.drawable.ic_resource_default);
        } else {
            // With no course, the cell shows the resource's catalog name and the default cover.
            holder.nameView.setText(resource.getCataName());
            holder.infoView.setText("");
            holder.coverView.setImageResource(R.drawable.ic_resource_default);
        }
        holder.itemView.setOnClickListener(new CourseClickListener(this, resource));
        holder.itemView.setOnLongClickListener(new CourseLongClickListener(this));
        holder.removeView.setOnClickListener(new CourseRemoveClickListener(this, resource));
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }
}

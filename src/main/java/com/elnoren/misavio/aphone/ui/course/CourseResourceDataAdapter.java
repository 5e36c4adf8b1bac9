/*
 * Binds a list of course Resource entries into rows that each show a title, an icon, a "related"
 * button and a checkbox. getItemViewType sorts each entry by its cataid. onBindViewHolder then
 * takes the title and logo from the entry's contents type, and shows the button and the checkbox
 * according to which listeners are set and whether select mode is on. The resources list is held
 * by reference, so a caller that changes it must notify the adapter. Listeners and selectMode are
 * read only at bind time, so changing them affects only rows bound afterwards.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.course.chapter.ResourceCheckListener;
import app.course.chapter.ResourceClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;
import com.elnoren.mobile.rss.RssChannelInfo;

import java.util.List;

/**
 * 课程资料列表：folders and resources of a course's material page. A tap on a row is handled by
 * the list's item click listener; the row's "related" button and its checkbox go to the
 * controller.
 */
public class CourseResourceDataAdapter extends RecyclerView.Adapter<CourseResourceDataAdapter.ResourceHolder> {

    /** The catalogue id of a folder entry. */
    public static final String CATA_FOLDER = "100000017";

    /**
     * Ordinals of these values are the RecyclerView view types.
     */
    public enum ViewType {
        /**
         * Declaration order fixes the ordinals 0, 1 and 2 that serve as view types, so reordering
         * these values changes every row's type.
         */
        TYPE_FOLDER, TYPE_RESOURCE, TYPE_RESOURCE_CLOUD
    }

    /** A teacher's list: rows can be selected, opened and their selection changed. */
    public interface ResourceListener {
        boolean isSelected(Resource resource);

        void onOpen(Resource resource);

        void onSelectChanged(boolean isChecked, Resource resource);
    }

    /**
     * setItemListener builds this as a bridge that forwards each check change to
     * ResourceListener.onSelectChanged.
     */
    public interface CheckListener {
        void onChecked(boolean isChecked, Resource resource);
    }

    public interface SelectableItemController {
        /** The related page of the resource was asked for. */
        void onResourceSelected(Resource resource);

        void onResourceChecked(boolean checked, Resource resource);

        /** Whether the row shows a checkbox. */
        boolean isSelectable(Resource resource);
    }

    /**
     * Every field is public and is read again on each bind, so an outside write shows only once
     * the rows are rebound.
     */
    public Context context;
    public List<Resource> resources;
    public SelectableItemController resourceActionListener;
    public ResourceListener itemListener;
    public CheckListener checkListener;
    public boolean teacher;
    public boolean selectMode;

    public CourseResourceDataAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
    }

    /**
     * These static accessors hand the current listeners to code that holds only the adapter; they
     * return null until the matching setter has run.
     */
    public static SelectableItemController getListener(CourseResourceDataAdapter adapter) {
        return adapter.resourceActionListener;
    }

    public static CheckListener getCheckListener(CourseResourceDataAdapter adapter) {
        return adapter.checkListener;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /** The selection of a row goes to the listener's onSelectChanged. */
    public void setItemListener(final ResourceListener itemListener) {
        this.itemListener = itemListener;
        // The anonymous bridge captures the itemListener passed in here, so a later call to
        // setItemListener replaces both fields together.
        this.checkListener = new CheckListener() {
            @Override
            public void onChecked(boolean isChecked, Resource resource) {
                itemListener.onSelectChanged(isChecked, resource);
            }
        };
    }

    /**
     * Only FolderInfo and YunPan contents supply their own name here; any other contents,
     * including a null one, fall back to getDataName().
     */
    public String getItemName(int position) {
        Resource resource = resources.get(position);
        Object contents = resource.getContents();
        if (contents instanceof FolderInfo) {
            return ((FolderInfo) contents).getFolderName();
        } else if (contents instanceof YunPan) {
            return ((YunPan) contents).getName();
        }
        return resource.getDataName();
    }

    public boolean isItemFolder(int position) {
        return getItemViewType(position) == ViewType.TYPE_FOLDER.ordinal();
    }

    /** Whether the folder is open to students, as the rename screen takes it. */
    public String getItemParentId(int position) {
        // Returns the folder's share type as a decimal string, and an empty string for any entry
        // whose contents is not a FolderInfo.
        Object contents = resources.get(position).getContents();
        return contents instanceof FolderInfo ? String.valueOf(((FolderInfo) contents).getShareType()) : "";
    }

    /** The folder that holds the row, 0 for the root. */
    public long getItemParentCfid(int position) {
        // An entry with no parent resource reports cfid 0.
        Resource parent = resources.get(position).getParent();
        return parent == null ? 0 : parent.getCfid();
    }

    public void setResourceActionListener(SelectableItemController resourceActionListener) {
        this.resourceActionListener = resourceActionListener;
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Worked example: cataid CATA_FOLDER gives ordinal 0, "100000019" gives ordinal 2, and
        // anything else, including a null cataid, gives ordinal 1. Calling equals on the constant
        // keeps a null cataid from throwing.
        if (CATA_FOLDER.equals(resources.get(position).getCataid())) {
            return ViewType.TYPE_FOLDER.ordinal();
        }
        if ("100000019".equals(resources.get(position).getCataid())) {
            return ViewType.TYPE_RESOURCE_CLOUD.ordinal();
        }
        return ViewType.TYPE_RESOURCE.ordinal();
    }

    @Override
    public ResourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three view types inflate the same layout; the type only changes what
        // onBindViewHolder shows, so holders can be reused across types.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_resource_data, parent, false);
        return new ResourceHolder(view);
    }

    @Override
    public void onBindViewHolder(ResourceHolder holder, int position) {
        final Resource resource = resources.get(position);
        Object contents = resource.getContents();
        boolean folder = getItemViewType(position) == ViewType.TYPE_FOLDER.ordinal();

        // The title starts as the data name and is replaced by the first matching contents type.
        // Only AppInfo and RssChannelInfo supply a logo.
        String title = resource.getDataName();
        String logo = null;
        if (contents instanceof FolderInfo) {
            title = ((FolderInfo) contents).getFolderName();
        } else if (contents instanceof AppInfo) {
            title = ((AppInfo) contents).getName();
            logo = ((AppInfo) contents).getLogoUrl();
        } else if (contents instanceof RssChannelInfo) {
            title = ((RssChannelInfo) contents).getChannel();
            logo = ((RssChannelInfo) contents).getLogoUrl();
        } else if (contents instanceof YunPan) {
            title = ((YunPan) contents).getName();
        }
        holder.tvTitle.setText(title);

        // A folder always gets the folder drawable, even when it has a logo. Any other row without
        // a non-empty logo URL gets the default image, so a recycled holder never keeps an earlier
        // Glide image.
        if (folder) {
            holder.ivIcon.setImageResource(R.drawable.ic_course_folder);
        } else if (logo != null && logo.length() > 0) {
            Glide.with(context).load(logo).into(holder.ivIcon);
        } else {
            holder.ivIcon.setImageResource(R.drawable.ic_default_image);
        }

        // Folders open by a tap and have no related page.
        holder.tvRelated.setVisibility(folder || resourceActionListener == null ? View.GONE : View.VISIBLE);
        // The click listener is attached even when the button is GONE; it only matters once the
        // button is visible.
        holder.tvRelated.setOnClickListener(new ResourceClickListener(this, resource));

        // The old listener has to be cleared before setChecked. Otherwise a recycled holder would
        // report the new checked state to the listener bound for its previous resource.
        holder.cbSelector.setOnCheckedChangeListener(null);
        // Select mode wins over the controller. If selectMode is on but itemListener is null, the
        // controller branch below is tried instead.
        if (selectMode && itemListener != null) {
            holder.cbSelector.setVisibility(View.VISIBLE);
            holder.cbSelector.setChecked(itemListener.isSelected(resource));
            holder.cbSelector.setOnCheckedChangeListener(new ResourceCheckListener(this, resource));
        } else if (resourceActionListener != null && resourceActionListener.isSelectable(resource)) {
            holder.cbSelector.setVisibility(View.VISIBLE);
            holder.cbSelector.setChecked(false);
            holder.cbSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    resourceActionListener.onResourceChecked(isChecked, resource);
                }
            });
        } else {
            // Neither a selection listener nor a selectable controller applies, so the checkbox is
            // hidden and its listener stays cleared.
            holder.cbSelector.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the four child views once per inflated row, so binding does no findViewById.
     */
    public static class ResourceHolder extends RecyclerView.ViewHolder {
        public CheckBox cbSelector;
        public ImageView ivIcon;
        public TextView tvTitle;
        public TextView tvRelated;

        public ResourceHolder(View itemView) {
            super(itemView);
            cbSelector = itemView.findViewById(R.id.cb_selector);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvRelated = itemView.findViewById(R.id.tv_related);
        }
    }
}

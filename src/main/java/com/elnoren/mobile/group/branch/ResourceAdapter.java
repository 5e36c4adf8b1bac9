/*
 * Binds a list of group resources to RecyclerView rows. Each bound row gets a title and logo
 * derived from the resource's contents, plus three click listeners. Those listeners are built from
 * this adapter and that resource rather than from the action listener itself, and getListener
 * exposes the current action listener.
 */
package com.elnoren.mobile.group.branch;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.group.listener.ResourceDetailClickListener;
import app.group.listener.ResourceDownloadClickListener;
import app.group.listener.ResourceShareClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * The resources a group shares: one row per resource with its icon and name. A tap opens the
 * resource; "collect" and "remove" go to the ResourceActionListener.
 */
public class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.ResourceHolder> {

    public interface ResourceActionListener {
        void onResourceClick(Resource resource);

        void onCollect(Resource resource);

        void onRemove(Resource resource);
    }

    /**
     * Kept as passed, not copied, so changes to the caller's list appear only after the adapter is
     * notified.
     */
    public final Context context;
    public final List<Resource> resources;
    /**
     * May stay null until setResourceListener is called; because the row listeners get the adapter
     * rather than this value, it can be set or replaced after rows are bound.
     */
    public ResourceActionListener listener;

    public ResourceAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
    }

    public void setResourceListener(ResourceActionListener listener) {
        this.listener = listener;
    }

    public static ResourceActionListener getListener(ResourceAdapter adapter) {
        return adapter.listener;
    }

    @NonNull
    @Override
    public ResourceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, because RecyclerView attaches the
        // row itself; the parent still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_resource, parent, false);
        return new ResourceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResourceHolder holder, int position) {
        Resource resource = resources.get(position);
        holder.titleView.setText(titleOf(resource));
        ImageLoader.load(context, logoOf(resource), holder.logoView, R.drawable.ic_resource_default);
        // New listeners are created on every bind because holders are recycled for other
        // positions; a listener left from an earlier bind would act on the wrong resource.
        holder.itemView.setOnClickListener(new ResourceDetailClickListener(this, resource));
        holder.collectView.setOnClickListener(new ResourceShareClickListener(this, resource));
        holder.removeView.setOnClickListener(new ResourceDownloadClickListener(this, resource));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before its data does.
        return resources == null ? 0 : resources.size();
    }

    /**
     * Chooses the title by the type of the contents: a folder gives its folder name, an app gives
     * its name, and anything else, including null contents, falls back to the resource's cata
     * name.
     */
    private static String titleOf(Resource resource) {
        Object contents = resource.getContents();
        if (contents instanceof FolderInfo) {
            return ((FolderInfo) contents).getFolderName();
        }
        if (contents instanceof AppInfo) {
            return ((AppInfo) contents).getName();
        }
        return resource.getCataName();
    }

    /**
     * Only app contents provide a logo URL; for every other case null is passed on, and the row
     * relies on the default drawable given alongside it.
     */
    private static String logoOf(Resource resource) {
        Object contents = resource.getContents();
        if (contents instanceof AppInfo) {
            return ((AppInfo) contents).getLogoUrl();
        }
        return null;
    }

    public static class ResourceHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final TextView titleView;
        public final View collectView;
        public final View removeView;

        public ResourceHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_group_resource_logo);
            titleView = (TextView) itemView.findViewById(R.id.tv_group_resource_title);
            collectView = itemView.findViewById(R.id.tv_group_resource_collect);
            removeView = itemView.findViewById(R.id.tv_group_resource_remove);
        }
    }
}

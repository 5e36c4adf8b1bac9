/*
 * Builds one inflated row per resource under a shared folder and sends taps on each row's name,
 * icon or remaining area to three separately settable listener holders. setFolder rebuilds the
 * rows on every call. The click objects receive the header and the row's resource rather than a
 * listener, and the static getters expose the current listeners and folder.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.group.listener2.ResourceFolderClickListener;
import app.group.listener2.ResourceFolderClickListener2;
import app.group.listener2.TopicResFolderClickListener;

/**
 * Header of a topic's resource folder: one row per resource of the folder; a row's name, its icon and the
 * row itself each hand the resource, with the folder, to their listener.
 */
public class TopicResFolderHeader extends LinearLayout {

    /** A tap on a resource's name. */
    public interface ResourceListener {
        void onResourceClick(Resource resource, Resource folder);
    }

    /** A tap on a resource's icon. */
    public interface OnResourceClickListener {
        void onResourceClick(Resource resource, Resource folder);
    }

    /** Opens a resource of the folder. */
    public interface Presenter {
        void openResource(Resource resource, Resource folder);
    }

    /**
     * The folder last passed to setFolder; every row shares it.
     */
    public Resource folder;
    public ResourceListener resourceListener;
    public OnResourceClickListener onResourceClickListener;
    public Presenter presenter;

    public TopicResFolderHeader(Context context) {
        this(context, null);
    }

    public TopicResFolderHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the rows stack in the order of the resource list.
        setOrientation(VERTICAL);
    }

    public void setResourceListener(ResourceListener resourceListener) {
        this.resourceListener = resourceListener;
    }

    public void setOnResourceClickListener(OnResourceClickListener onResourceClickListener) {
        this.onResourceClickListener = onResourceClickListener;
    }

    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    public void setFolder(Resource folder, List<Resource> resources) {
        this.folder = folder;
        // Clears earlier rows, so calling again replaces rather than appends; an empty list leaves
        // the header empty.
        removeAllViews();
        for (Resource resource : resources) {
            // Inflated against this layout without attaching, so the row gets layout params from
            // its parent; addView then attaches it.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_topic_res_folder, this, false);
            TextView nameView = (TextView) row.findViewById(R.id.tvName);
            nameView.setText(resource.getCataName());
            // The name and the icon have their own click listeners, so a tap on them is handled
            // there; the row listener gets taps on the rest of the row.
            nameView.setOnClickListener(new ResourceFolderClickListener(this, resource));
            row.findViewById(R.id.ivIcon).setOnClickListener(new ResourceFolderClickListener2(this, resource));
            row.setOnClickListener(new TopicResFolderClickListener(this, resource));
            addView(row);
        }
    }

    public static ResourceListener getResourceListener(TopicResFolderHeader header) {
        return header.resourceListener;
    }

    public static OnResourceClickListener getOnResourceClickListener(TopicResFolderHeader header) {
        return header.onResourceClickListener;
    }

    public static Presenter getPresenter(TopicResFolderHeader header) {
        return header.presenter;
    }

    public static Resource getFolder(TopicResFolderHeader header) {
        return header.folder;
    }
}

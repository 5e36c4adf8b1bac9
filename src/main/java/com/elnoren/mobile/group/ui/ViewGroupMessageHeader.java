/*
 * Inflates its layout into itself, finds the icon and name views and registers a global-layout
 * observer built with this header. setGroup sets the name. When the group has a small logo
 * address, setGroup loads it through ImageLoader, preferring a cached file, and gives the listener
 * the cache path as well.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

import java.io.File;

import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.group.listener2.HeaderImageLoadListener;
import app.group.listener2.HeaderLayoutListener3;

/**
 * Header of a group's messages: the group's logo (kept in the cache once loaded) and name.
 */
public class ViewGroupMessageHeader extends LinearLayout {

    public ImageView iconView;
    public TextView nameView;
    public int headerHeight;

    public ViewGroupMessageHeader(Context context) {
        this(context, null);
    }

    public ViewGroupMessageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_group_message_header, this);
        iconView = (ImageView) findViewById(R.id.ivIcon);
        nameView = (TextView) findViewById(R.id.tvName);
        getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener3(this));
    }

    public void setGroup(Group group) {
        nameView.setText(group.getName());
        // Without a logo or its small image address only the name changes; the icon keeps what it
        // showed before.
        if (group.getLogo_img() == null || group.getLogo_img().getLitimg() == null) {
            return;
        }
        String url = group.getLogo_img().getLitimg();
        String path = FileUtils2.getCachePath(url);
        String uri = new File(path).exists() ? "file://" + path : url;
        ImageLoader.getInstance().loadImage(uri, new HeaderImageLoadListener(this, path));
    }

    public static ImageView getIconView(ViewGroupMessageHeader header) {
        return header.iconView;
    }

    public static void applyHeaderHeight(ViewGroupMessageHeader header, int height) {
        header.headerHeight = height;
    }
}

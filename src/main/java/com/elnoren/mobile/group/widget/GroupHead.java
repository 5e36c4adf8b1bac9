package com.elnoren.mobile.group.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.elnoren.mobile.group.ui.GroupAvatar;

import java.util.List;

/**
 * Round head picture of a group or user: the group's member photos, or a single picture.
 */
public class GroupHead extends GroupAvatar {

    public GroupHead(Context context) {
        this(context, null);
    }

    public GroupHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShape(1);
    }

    public void setPhotoList(List<String> photos) {
        setImage(photos);
    }

    public void setUrl(String url) {
        setImage(url);
    }
}

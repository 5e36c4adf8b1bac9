/*
 * One row of the course list, inflated from item_my_class_list into a horizontal row. setData
 * fills the title, description and cover from a MicroCourse and keeps it, and setChoiceModel shows
 * or hides the checkbox.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.ImageLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.bean.MicroCourse;

/**
 * 我的课程列表项：封面、标题、简介，选择模式下带勾选框
 */
public class MyClassListItem extends LinearLayout {
    public Context context;
    public MicroCourse course;
    public boolean choiceModel;

    public CheckBox checkBox;
    public ImageView coverView;
    public TextView titleView;
    public TextView descriptionView;

    public MyClassListItem(Context context) {
        this(context, null);
    }

    public MyClassListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.item_my_class_list, this);
        checkBox = (CheckBox) findViewById(R.id.cb_my_class);
        coverView = (ImageView) findViewById(R.id.iv_my_class_cover);
        titleView = (TextView) findViewById(R.id.tv_my_class_title);
        descriptionView = (TextView) findViewById(R.id.tv_my_class_description);
    }

    /** In choice mode the row's checkbox shows and takes the taps. */
    public void setChoiceModel(boolean choiceModel) {
        this.choiceModel = choiceModel;
        checkBox.setVisibility(choiceModel ? VISIBLE : GONE);
        // The checkbox is made non-clickable, so a tap on it is not handled by the checkbox and
        // its checked state changes only when code sets it.
        checkBox.setClickable(false);
    }

    public void setData(MicroCourse course) {
        this.course = course;
        titleView.setText(course.getTitle());
        descriptionView.setText(course.getDescription());
        // course must not be null; the cover is loaded by ImageLoader with app_list_default passed
        // as its default image.
        ImageLoader.load(context, course.getCover(), coverView, R.drawable.app_list_default);
    }
}

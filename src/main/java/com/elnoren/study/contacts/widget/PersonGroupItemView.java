/*
 * Looks up a group row's name, count, arrow and check box after inflation and keeps the
 * PersonGroup the row shows, so callers can fill the row and read the group back.
 */
package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;

/**
 * One group row of the friend sort list: name, member count, arrow and a check box.
 */
public class PersonGroupItemView extends LinearLayout {

    public TextView nameView;
    public TextView countView;
    public ImageView arrowView;
    public CheckBox checkView;

    /**
     * Null until setPersonInfo; getPersonInfo returns it as set.
     */
    public PersonGroup personGroup;

    public PersonGroupItemView(Context context) {
        super(context);
    }

    public PersonGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs only after inflation from a layout, so a row built in code keeps all four view
        // fields null.
        nameView = (TextView) findViewById(R.id.tvName);
        countView = (TextView) findViewById(R.id.tvCount);
        arrowView = (ImageView) findViewById(R.id.ivArrow);
        checkView = (CheckBox) findViewById(R.id.cb_selected);
    }

    public PersonGroup getPersonInfo() {
        return personGroup;
    }

    public void setPersonInfo(PersonGroup group) {
        personGroup = group;
    }
}

/*
 * Holds the department a picker row stands for and shows whether it is picked. The name and check
 * views are looked up only once the layout is inflated, so setSelectedState needs onFinishInflate
 * to have run first.
 */
package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ContactsDepartmentInfo;

/**
 * Row of a department to pick: its name and a check mark that shows whether it is picked.
 */
public class LieaveItemView extends LinearLayout {

    public TextView nameView;
    public ImageView actionView;
    public ContactsDepartmentInfo personInfo;

    public LieaveItemView(Context context) {
        super(context);
    }

    public LieaveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.tvName);
        actionView = (ImageView) findViewById(R.id.ivSelect);
    }

    public void setPersonInfo(ContactsDepartmentInfo personInfo) {
        this.personInfo = personInfo;
    }

    public void setSelectedState(boolean selected) {
        // Sets both the selected flag and the image, switching between the platform's checkbox on
        // and off drawables, so the mark follows the state either way.
        actionView.setSelected(selected);
        actionView.setImageResource(selected ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
    }
}

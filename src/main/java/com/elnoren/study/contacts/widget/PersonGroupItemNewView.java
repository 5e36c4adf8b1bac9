/*
 * Finds the parts of a group row once its layout is inflated and exposes them as public fields for
 * callers to fill. The row also keeps the PersonGroup it shows, set through setPersonInfo and read
 * back through getPersonInfo.
 */
package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;

/**
 * One group row of the "my groups" list: name and member count, a drag handle for sorting, an
 * arrow, a select box and the edit/remove buttons revealed by swiping.
 */
public class PersonGroupItemNewView extends LinearLayout {

    public View contentView;
    public TextView tvName;
    public TextView tvCount;
    public ImageView ivDrag;
    public ImageView ivArrow;
    public CheckBox cbSelect;
    public CheckBox checkBox;
    public TextView editView;
    public TextView removeView;

    /**
     * Null until setPersonInfo is called; getPersonInfo returns it exactly as set.
     */
    public PersonGroup personGroup;

    public PersonGroupItemNewView(Context context) {
        super(context);
    }

    public PersonGroupItemNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Every lookup relies on the inflated layout holding the id; a missing id leaves its field
        // null, and a row built in code without inflation leaves all of them null.
        contentView = findViewById(R.id.itemContainer);
        tvName = (TextView) findViewById(R.id.tvName);
        tvCount = (TextView) findViewById(R.id.tvCount);
        ivDrag = (ImageView) findViewById(R.id.ivDrag);
        ivArrow = (ImageView) findViewById(R.id.ivArrow);
        cbSelect = (CheckBox) findViewById(R.id.cb_selected);
        // One box serves both names the callers use.
        checkBox = cbSelect;
        editView = (TextView) findViewById(R.id.tvEdit);
        removeView = (TextView) findViewById(R.id.tvDelete);
    }

    public PersonGroup getPersonInfo() {
        return personGroup;
    }

    public void setPersonInfo(PersonGroup group) {
        personGroup = group;
    }
}

/*
 * Keeps the ContactPersonInfo a member row shows and finds its selection box after inflation, so
 * callers can read the member and its checked state back from the row.
 */
package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ContactPersonInfo;

/**
 * One member row of a group chat's member list: the member it shows and its selection box.
 */
public class ViewGropChatSwipeListItem extends LinearLayout {

    public CheckBox checkBox;
    public ContactPersonInfo personInfo;

    public ViewGropChatSwipeListItem(Context context) {
        this(context, null);
    }

    public ViewGropChatSwipeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Found only when the row is inflated from a layout; a row built in code keeps checkBox
        // null.
        checkBox = (CheckBox) findViewById(R.id.cb_selected);
    }

    public void setPersonInfo(ContactPersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    public ContactPersonInfo getPersonInfo() {
        return personInfo;
    }
}

/*
 * Title bar of the dynamics list, built on NoteListTitleBar with its own layout returned by
 * getLayoutView. The group list view is looked up in that layout once the superclass constructor
 * has run, and hideGroupList removes it from the layout.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elnoren.mobile.R;

/**
 * The title bar of the shared dynamics list: the note list title bar with a drop-down list of groups
 * below it, which closes on hideGroupList.
 */
public class DynamicListTitleBar extends NoteListTitleBar {
    public View groupListView;

    public DynamicListTitleBar(Context context) {
        super(context);
        // hideGroupList relies on the inflated layout containing lvGroupList.
        groupListView = findViewById(R.id.lvGroupList);
    }

    public DynamicListTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        groupListView = findViewById(R.id.lvGroupList);
    }

    @Override
    public View getLayoutView() {
        // Inflates with this bar as root and attached, so the returned view is the bar itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_list_title_bar, this);
    }

    /** The title's action: opens the picker of friend groups, whose choice goes to the group listener. */
    public void performAction() {
        showFriendDialog();
    }

    public void hideGroupList() {
        groupListView.setVisibility(View.GONE);
    }

    /** The background of the bar, a drawable or colour resource of the current theme. */
    public void setTitleBackgroundColor(int resId) {
        setBackgroundResource(resId);
    }
}

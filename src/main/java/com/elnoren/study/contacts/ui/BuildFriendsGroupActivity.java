/*
 * Turns the friendGroup extra into a department with the same id and name. It stores that as the
 * dept extra before the parent's onCreate runs, so the parent opens in rename mode.
 */
package com.elnoren.study.contacts.ui;

import android.os.Bundle;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.FriendGroup;

/**
 * Renames a friends group (a custom department): the "friendGroup" extra is edited as the
 * department of the same id.
 */
public class BuildFriendsGroupActivity extends BuildNewDeptActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FriendGroup friendGroup = getIntent().getParcelableExtra("friendGroup");
        // An explicit dept extra takes precedence over friendGroup.
        if (friendGroup != null && !getIntent().hasExtra("dept")) {
            ContactsDepartmentInfo group = new ContactsDepartmentInfo();
            group.setId(friendGroup.getId());
            group.setName(friendGroup.getName());
            getIntent().putExtra("dept", group);
        }
        super.onCreate(savedInstanceState);
    }
}

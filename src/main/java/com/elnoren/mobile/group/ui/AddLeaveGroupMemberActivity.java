/*
 * Prepares the intent for DeptListFragment in choice mode before FragmentContainerActivity's
 * onCreate. The departments from "DeptItemsData" are copied into "selectedDeptItems", and the
 * source code, choice flag and fragment class name are added.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;

import java.util.ArrayList;

import app.contacts.ui.DeptListFragment;
import app.datalist.IntentExtras;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.study.contacts.ContactsDepartmentInfo;

/**
 * Picks departments (DeptListFragment in department choice). The departments passed in
 * "DeptItemsData" start checked and stay so; the picked ones go back in "selectedDeptItems" with
 * RESULT_OK.
 */
public class AddLeaveGroupMemberActivity extends FragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A caller that names its own fragment gets none of these extras. On recreation the intent
        // already holds "fragment", so nothing is written again.
        if (getIntent().getStringExtra("fragment") == null) {
            ArrayList<ContactsDepartmentInfo> depts = getIntent().getParcelableArrayListExtra("DeptItemsData");
            getIntent().putParcelableArrayListExtra("selectedDeptItems",
                    depts != null ? depts : new ArrayList<ContactsDepartmentInfo>());
            getIntent().putExtra(IntentExtras.extraFrom, IntentExtras.code9);
            getIntent().putExtra("choiceModel", true);
            getIntent().putExtra("fragment", DeptListFragment.class.getName());
        }
        super.onCreate(savedInstanceState);
    }
}

package com.elnoren.study.contacts.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.contacts.ui.AddGroupMemberFragment;

import com.elnoren.study.contacts.R;

/**
 * 添加分组成员: picks persons for the contact group given as "personGroup" ("addPerson" turns on
 * picking); the picked persons go back to the caller through AttentionCache.
 */
public class AddPersonGroupMemberActivity extends FragmentActivity {

    public View progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person_group_member);
        progressBar = findViewById(R.id.pbWait);
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        args.putBoolean("isAddMember", getIntent().getBooleanExtra("addPerson", true));
        AddGroupMemberFragment fragment = new AddGroupMemberFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
    }
}

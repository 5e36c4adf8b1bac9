/*
 * Hosts AddGroupMemberFragment with a copy of the intent's extras plus isAddMember set to true,
 * and receives the picks back through appendPersons. The addPerson flag chosen at launch decides
 * what happens to them. The activity either just returns RESULT_OK, or asks ContactManager to move
 * the persons into personGroup, with AddMemberCallback handling the reply.
 */
package com.elnoren.study.contacts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.contacts.ContactManager;
import app.contacts.ui.AddGroupMemberFragment;
import app.contacts.ui.AddMemberCallback;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;

import java.util.List;

/**
 * 添加分组成员: picks persons for the contact group given as "personGroup". With "addPerson" (the
 * default) the picked persons go back to the caller through AttentionCache; without it they are
 * added to that group on the server (AddMemberCallback).
 */
public class AddPersonGroupMemberActivity extends FragmentActivity {

    public View progressBar;
    public boolean addPerson;
    public PersonGroup personGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person_group_member);
        progressBar = findViewById(R.id.pbWait);
        addPerson = getIntent().getBooleanExtra("addPerson", true);
        personGroup = getIntent().getParcelableExtra("personGroup");
        // On recreation the fragment manager restores the fragment itself, so adding another one
        // would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        // Copying the extras leaves the intent's own bundle without isAddMember.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        args.putBoolean("isAddMember", true);
        AddGroupMemberFragment fragment = new AddGroupMemberFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
    }

    /** The fragment's picks: back to the caller, or into the group on the server. */
    public void appendPersons(List<ContactPersonInfo> persons) {
        if (addPerson) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            // Requires the personGroup extra when addPerson is false. The group's name and its
            // numeric id, turned to text, are passed on.
            ContactManager.getInstance(this).moveContactsToGroup(personGroup.getName(), "" + personGroup.getId(), persons, new AddMemberCallback(this));
        }
    }
}

/*
 * Creates or renames a contact group on one screen. personGroup decides the title, the starting
 * text and which ContactManager call the right button makes. The name used is groupName, which
 * only setGroupName assigns here. GroupNameWatcher is given this activity, and the static getters
 * expose the clear and progress views to outside code. Replies go to GroupListCallback for a
 * create and to ModifyGroupCallback for a rename.
 */
package com.elnoren.study.contacts.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.common.util.ToastUtils2;
import app.contacts.ContactManager;
import app.contacts.ui.GroupListCallback;
import app.contacts.ui.GroupNameWatcher;
import app.contacts.ui.ModifyGroupCallback;

import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;

/**
 * 新建/修改联系人分组: creates a contact group, or renames the one given as "personGroup".
 */
public class ModifyPersonGroupActivity extends FragmentActivity implements View.OnClickListener {

    public EditText nameEdit;
    public View clearView;
    public View progressView;
    public PersonGroup personGroup;
    /**
     * Starts empty, so confirming before any name has been recorded shows the empty-name toast.
     */
    public String groupName = "";

    public static View getClearView(ModifyPersonGroupActivity activity) {
        return activity.clearView;
    }

    public static View getProgressView(ModifyPersonGroupActivity activity) {
        return activity.progressView;
    }

    public static void setGroupName(ModifyPersonGroupActivity activity, String name) {
        activity.groupName = name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_person_group);
        personGroup = getIntent().getParcelableExtra("personGroup");
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(personGroup != null ? R.string.contacts_group_rename : R.string.pcenter_new_grrop);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        findViewById(R.id.btnRight).setOnClickListener(this);
        clearView = findViewById(R.id.ivClear);
        clearView.setOnClickListener(this);
        progressView = findViewById(R.id.pbWait);
        nameEdit = (EditText) findViewById(R.id.etName);
        // Attached before the initial setText, so the existing name of a renamed group also passes
        // through the watcher.
        nameEdit.addTextChangedListener(new GroupNameWatcher(this));
        nameEdit.setText(personGroup != null ? personGroup.getName() : "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            finish();
        } else if (id == R.id.ivClear) {
            nameEdit.setText("");
        } else if (id == R.id.btnRight) {
            // The check reads groupName, not the edit box text directly.
            if (TextUtils.isEmpty(groupName)) {
                ToastUtils2.showToast(this, R.string.message_create_group_name_null);
            } else if (personGroup == null) {
                ContactManager.getInstance(this).createGroup(groupName, new GroupListCallback(this));
            } else {
                // A rename passes the group id as text together with the new name.
                ContactManager.getInstance(this).fetchContactInfo(personGroup.getId() + "", groupName,
                        new ModifyGroupCallback(this));
            }
        }
    }
}

/*
 * Lets the user pick a group and acts as the TaskCallback both for loading the groups and for
 * moving persons. One onPostExecute therefore handles both, and the moving flag tells them apart.
 * onCreate reads the persons and the current group, attaches the adapter to groupList and starts
 * fetchGroups. selectGroup and moveMemberToGroup set moving and then call ContactManager with this
 * activity as the callback. A successful move closes with RESULT_OK; a failure shows a toast and
 * stays on the screen.
 */
package com.elnoren.study.contacts.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.common.task.TaskCallback;
import app.common.util.ToastUtils2;
import app.contacts.ContactManager;
import app.contacts.ui.CreateGroupCallback;
import app.contacts.ui.MoveGroupItemClickListener;
import app.contacts.ui.PersonGroupAdapter;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动到分组: lists the user's contact groups; tapping one moves the given persons
 * ("list_person") into it, out of their current group ("personGroup") when there is one. New
 * groups can be created here.
 */
public class MovePersonToPersonGroupActivity extends FragmentActivity implements View.OnClickListener, TaskCallback {

    public ArrayList<ContactPersonInfo> persons;
    public PersonGroup currentGroup;
    /**
     * Shared with the adapter. It is cleared and refilled but never reassigned, so the adapter
     * keeps seeing its contents.
     */
    public List<PersonGroup> groupList = new ArrayList<>();
    public PersonGroupAdapter adapter;
    /**
     * Same object as adapter, assigned in onCreate.
     */
    public PersonGroupAdapter groupAdapter;
    public View loadingView;
    public TextView loadingTextView;
    /**
     * True while a move or add is running. onPostExecute reads it to know which request answered,
     * and clears it.
     */
    public boolean moving;

    public static PersonGroup getCurrentGroup(MovePersonToPersonGroupActivity activity) {
        return activity.currentGroup;
    }

    /**
     * Same value as getCurrentGroup: the group the persons came from, or null when none was
     * passed.
     */
    public static PersonGroup getSourceGroup(MovePersonToPersonGroupActivity activity) {
        return activity.currentGroup;
    }

    public static List<PersonGroup> getGroupList(MovePersonToPersonGroupActivity activity) {
        return activity.groupList;
    }

    public static Context getActivityContext(MovePersonToPersonGroupActivity activity) {
        return activity;
    }

    /** Moves the persons out of the current group into group. */
    public static void selectGroup(MovePersonToPersonGroupActivity activity, PersonGroup group) {
        activity.moving = true;
        // Passes the current account's uid, then the target group's id as text. Requires a
        // signed-in account.
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        ContactManager.getInstance(activity).moveContactsToGroup(uid, group.getId() + "", activity.persons, activity);
    }

    /** Adds the persons to group; source is the group they came from, if any. */
    public static void moveMemberToGroup(MovePersonToPersonGroupActivity activity, PersonGroup source, PersonGroup group) {
        // Set before the call so that the answer is read as a move result, not as a group list.
        activity.moving = true;
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        ContactManager.getInstance(activity).addMembersToGroup(uid, group.getId() + "", activity.persons, activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_person_group);
        persons = getIntent().getParcelableArrayListExtra("list_person");
        // Without a list_person extra the list is empty, so a move sends no persons instead of
        // failing on null.
        if (persons == null) {
            persons = new ArrayList<>();
        }
        currentGroup = getIntent().getParcelableExtra("personGroup");
        findViewById(R.id.btnLeft).setOnClickListener(this);
        findViewById(R.id.btnRight).setOnClickListener(this);
        loadingView = findViewById(R.id.viewLoading);
        loadingTextView = (TextView) findViewById(R.id.tvLoading);
        ListView listView = (ListView) findViewById(R.id.lvGroups);
        adapter = new PersonGroupAdapter(groupList, this);
        // Marks the current group in the list; null when the persons are in no group.
        adapter.setSelectedGroup(currentGroup);
        groupAdapter = adapter;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MoveGroupItemClickListener(this));
        // Runs with moving false, so its answer is read as the group list.
        ContactManager.getInstance(this).fetchGroups(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            finish();
        } else if (id == R.id.btnRight) {
            // CreateGroupCallback is given this activity to act on once the dialog completes.
            ContactManager.getInstance(this).showCreateGroupDialogFor(this, new CreateGroupCallback(this));
        }
    }

    @Override
    public void onPreExecute() {
        // Shown for both loading and moving, and hidden first thing in onPostExecute.
        loadingView.setVisibility(View.VISIBLE);
        loadingTextView.setText(R.string.common_please_wait);
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }

    /** Result of loading the groups, or of a move. */
    @Override
    public void onPostExecute(Object result) {
        loadingView.setVisibility(View.GONE);
        if (moving) {
            // Cleared first, so the next answer is read as a group list unless another move
            // starts.
            moving = false;
            // a move answers as a list (moveContactsToGroup), an add as one item (addMembersToGroup)
            TData data = result instanceof TData ? (TData) result : null;
            TDataList list = result instanceof TDataList ? (TDataList) result : null;
            // A TData decides by its own result; otherwise a TDataList must have result 1, and any
            // other object or null counts as failure. For example, a TDataList with result 0 and
            // an empty errorMsg shows the move-failed string.
            if (data != null ? data.getResult() == 1 : list != null && list.getResult() == 1) {
                setResult(RESULT_OK);
                finish();
            } else {
                String error = data != null ? data.getErrorMsg() : list == null ? null : list.getErrorMsg();
                ToastUtils2.showText(this, TextUtils.isEmpty(error) ? getString(R.string.contacts_move_failed) : error);
            }
            return;
        }
        // Only null or a TDataList are expected here, and null leaves the list unchanged.
        TDataList dataList = (TDataList) result;
        // A failed or empty load keeps the current list and shows no message.
        if (dataList != null && dataList.getResult() == 1 && dataList.getData() != null
                && dataList.getData().getList() != null) {
            // Refilled in place rather than replaced, because the adapter holds this same list
            // object.
            groupList.clear();
            groupList.addAll(dataList.getData().getList());
            adapter.notifyDataSetChanged();
        }
    }
}

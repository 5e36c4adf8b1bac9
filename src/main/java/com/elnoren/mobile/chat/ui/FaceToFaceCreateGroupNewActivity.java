/*
 * Shows the invite screen for a face-to-face group and creates that group from the people listed
 * on it. onCreate reads the group id, name and member ids from the intent, wires the buttons and
 * starts two loads: the member list through FaceToFaceMembersLoadTask, and the invite code through
 * ApiLoaderTask. The static methods are the entry points for the app.chat.group2 listeners and
 * tasks, which reach the activity's fields and callbacks through them. Both server calls return
 * through DataCallback, which passes on only the payload of a successful answer.
 */
package com.elnoren.mobile.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ImInviteCodeInfo;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TData;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.api.urls.ApiUrls;
import app.chat.group2.CreateGroupClickListener;
import app.chat.group2.CreateGroupResultTask;
import app.chat.group2.FaceToFaceCreateClickListener2;
import app.chat.group2.FaceToFaceMembersLoadTask;
import app.chat.group2.FaceToFacePersonAdapter;
import app.chat.group2.InviteCodeTask;
import app.common.task.ApiLoaderTask;
import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.contacts.dao.ContactCache;
import app.contacts.loader.ContactPersonManager;

/**
 * A new group made face to face: "groupId" and "groupName" name the group, "memberIds" the people
 * met. The group's invite code is shown for others to join, the first ten people are listed, and
 * "create" makes the group of them and opens its chat; "面对面建群" opens the code screen.
 */
public class FaceToFaceCreateGroupNewActivity extends FragmentActivity {

    public String groupId;
    public String groupName;
    /**
     * Starts as an empty list and is replaced only by a non-null extra, so readers never see null.
     */
    public List<String> memberIds = new ArrayList<>();
    /**
     * Final and handed to the adapter in onCreate, so the adapter shows whatever the load tasks
     * put into this same list.
     */
    public final List<ContactPersonInfo> members = new ArrayList<>();
    public FaceToFacePersonAdapter memberAdapter;
    public ContactCache contactManager;
    public TextView inviteCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_to_face_create_group_new);
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        // The extra is read twice; an absent extra keeps the empty default.
        if (getIntent().getStringArrayListExtra("memberIds") != null) {
            memberIds = getIntent().getStringArrayListExtra("memberIds");
        }
        contactManager = ContactCache.getInstance(this);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inviteCodeView = (TextView) findViewById(R.id.tvInviteCode);
        RecyclerView memberView = (RecyclerView) findViewById(R.id.rvMembers);
        // Five columns of member avatars.
        memberView.setLayoutManager(new GridLayoutManager(this, 5));
        memberAdapter = new FaceToFacePersonAdapter(this, members);
        memberView.setAdapter(memberAdapter);
        findViewById(R.id.btnCreateGroup).setOnClickListener(new CreateGroupClickListener(this));
        findViewById(R.id.btnFaceToFace).setOnClickListener(new FaceToFaceCreateClickListener2(this));
        // Both loads start together and neither waits for the other.
        new FaceToFaceMembersLoadTask(this, new ArrayList()).execute();
        loadInviteCode();
    }

    private void loadInviteCode() {
        List<String> avatars = new ArrayList<>();
        try {
            // The avatar list is always empty here. A JSONException while building the URL closes
            // the screen, since the page has nothing to show without a code.
            String url = ApiUrls.createChatGroupInCodeUrl(groupId, groupName, avatars, 0);
            // The code arrives as ImInviteCodeInfo on success. On failure InviteCodeTask receives
            // the Integer 0 instead.
            new ApiLoaderTask<>(this, url, ImInviteCodeInfo.class,
                    new DataCallback(new InviteCodeTask(this), 0)).execute();
        } catch (JSONException e) {
            finish();
        }
    }

    /**
     * The static accessors below let the group2 classes reach the activity's state without holding
     * field references of their own.
     */
    public static List<String> getMemberIds(FaceToFaceCreateGroupNewActivity activity) {
        return activity.memberIds;
    }

    public static ContactCache getContactManager(FaceToFaceCreateGroupNewActivity activity) {
        return activity.contactManager;
    }

    public static List<ContactPersonInfo> getMembers(FaceToFaceCreateGroupNewActivity activity) {
        return activity.members;
    }

    public static FaceToFacePersonAdapter getMemberAdapter(FaceToFaceCreateGroupNewActivity activity) {
        return activity.memberAdapter;
    }

    public static FaceToFacePersonAdapter getContactSelector(FaceToFaceCreateGroupNewActivity activity) {
        return activity.memberAdapter;
    }

    /** A person not in the contacts yet: only the id, until its details come. */
    public static ContactPersonInfo createPersonFromId(FaceToFaceCreateGroupNewActivity activity, String uid) {
        ContactPersonInfo person = new ContactPersonInfo();
        person.setUid(uid);
        return person;
    }

    /** Asks the server for the people not in the contacts, then lists everyone again. */
    public static void loadMemberInfo(final FaceToFaceCreateGroupNewActivity activity, List pendingIds) {
        // The ids are copied into a new ArrayList so the manager works on its own list. When the
        // fetch completes, a fresh FaceToFaceMembersLoadTask rebuilds the list from scratch.
        ContactPersonManager.getInstance(activity).fetchPersons(new ArrayList<String>(pendingIds), new BaseAsyncTask() {
            @Override
            public void onPostExecute(Object result) {
                // A finished activity gets no reload, since the task would write into a screen
                // that is gone.
                if (!activity.isFinishing()) {
                    new FaceToFaceMembersLoadTask(activity, new ArrayList()).execute();
                }
            }
        });
    }

    public static void showInviteCode(FaceToFaceCreateGroupNewActivity activity, ImInviteCodeInfo info) {
        activity.inviteCodeView.setText(info.getInviteCode());
    }

    public static void createGroup(FaceToFaceCreateGroupNewActivity activity, List<ContactPersonInfo> selected) {
        // Only each person's picture goes to the server, in the order of selected, alongside the
        // group id and name.
        List<String> pics = new ArrayList<>();
        for (ContactPersonInfo person : selected) {
            pics.add(person.getPic());
        }
        new ApiLoaderTask<>(activity, ApiUrls.addChatGroupUrl(activity.groupId, activity.groupName, pics),
                Object.class, new DataCallback(new CreateGroupResultTask(activity), null)).execute();
    }

    public static void onGroupCreated(FaceToFaceCreateGroupNewActivity activity) {
        Intent intent = new Intent(activity, ChattingActivity.class);
        // The chat is opened by group id under the key "imGroupName".
        intent.putExtra("imGroupName", activity.groupId);
        activity.startActivity(intent);
        // The result is set before finish so the caller sees RESULT_OK.
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    public static void onConfirmClick(FaceToFaceCreateGroupNewActivity activity) {
        // Opens FaceToFaceCreateGroupActivity on top of this screen; this screen is not finished.
        activity.startActivity(new Intent(activity, FaceToFaceCreateGroupActivity.class));
    }

    /**
     * Hands a task the data of a successful answer, or the failure value when the answer failed.
     */
    private static class DataCallback extends BaseAsyncTask {
        private final TaskCallback task;
        private final Object failure;

        DataCallback(TaskCallback task, Object failure) {
            this.task = task;
            this.failure = failure;
        }

        @Override
        public void onPostExecute(Object result) {
            // The result must be a TData or null; any other type fails this cast.
            TData<?> data = (TData<?>) result;
            // A result of 1 carrying an ImInviteCodeInfo passes that info on. A result of 1 with
            // null data passes the TData itself. A null or any other result code passes the
            // failure value given to the constructor.
            task.onPostExecute(data != null && data.getResult() == 1
                    ? (data.getData() != null ? data.getData() : data) : failure);
        }
    }
}

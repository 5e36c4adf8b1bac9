/*
 * Reads the person's ids and the add flag from the intent, then shows one dialog. For adding it is
 * a group checklist, whose groups ContactManager fetches through ValidateFriendLoadTask; for
 * removing it is a confirmation. The dialog buttons, the add-group link and the dismiss go to
 * listener classes made with this activity, and the static accessors expose its fields to them.
 * The add request sends buildParams through a FlowerFetchTask to the add-friend url, and the state
 * field blocks a second request while one runs. onDestroy takes the dismiss listener off before
 * closing a dialog that is still showing.
 */
package com.elnoren.study.contacts.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.urls.ReaderUrls;
import app.common.dialog.CustomDialog;
import app.common.task.FlowerFetchTask;
import app.contacts.ContactManager;
import app.contacts.ui.AddFriendClickListener;
import app.contacts.ui.ConfirmSelectionDialogListener;
import app.contacts.ui.ExitOnDismissListener;
import app.contacts.ui.FriendRequestClickListener;
import app.contacts.ui.ValidateFriendCallback;
import app.contacts.ui.ValidateFriendLoadTask;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 加好友 / 取消关注: opened for one person (by uid, puid or an id that is either). Adding asks
 * which of the user's friend groups the person goes into (new groups can be made on the spot);
 * removing asks for a confirmation. The request's outcome closes the screen, with RESULT_OK on
 * success; dismissing the question closes it with no change.
 */
public class ValidateFriendActivity extends FragmentActivity {

    /**
     * Any of uid, puid and tuid may be null; buildParams sends uid, or tuid when uid is null.
     */
    public String uid;
    public String puid;
    public String tuid;
    public boolean add;
    public View loadingView;
    /**
     * Replaced, not filled, by setGroupList; the adapter reads the field on each call, so it
     * always shows the current list.
     */
    public List<PersonGroup> groupList = new ArrayList<PersonGroup>();
    /**
     * Ids of the checked groups, boxed, so removal below is by value.
     */
    public List<Integer> selectedGroupIds = new ArrayList<Integer>();
    public GroupAdapter groupAdapter;
    public CustomDialog dialog;
    /**
     * 1 while the request runs.
     */
    public int state;
    /**
     * 1 once the question is answered with ok; until then dismissing it closes the screen.
     */
    public int confirmState;

    // Ways to open it: uid and/or puid of the person, or one id that is either; add true to
    // follow the person, false to stop following.
    public static void start(Activity activity, int requestCode, String id, boolean add) {
        // start, the single-id startForResult and launch do the same thing: the one id goes into
        // tuid, with uid and puid null, and the screen opens for a result.
        open(activity, requestCode, null, null, id, add);
    }

    public static void startForResult(Activity activity, int requestCode, String id, boolean add) {
        open(activity, requestCode, null, null, id, add);
    }

    public static void startForResult(Activity activity, int requestCode, String uid, String puid, boolean add) {
        open(activity, requestCode, uid, puid, null, add);
    }

    public static void launch(Activity activity, int requestCode, String id, boolean add) {
        open(activity, requestCode, null, null, id, add);
    }

    public static void startByUid(Activity activity, int requestCode, String uid, boolean add) {
        open(activity, requestCode, uid, null, null, add);
    }

    public static void startByPuid(Activity activity, int requestCode, String puid, boolean add) {
        open(activity, requestCode, null, puid, null, add);
    }

    /**
     * Always puts "add", so onCreate's removeFriend fallback never applies to screens opened here;
     * null ids are put as null extras and read back as null.
     */
    private static void open(Activity activity, int requestCode, String uid, String puid, String tuid, boolean add) {
        Intent intent = new Intent(activity, ValidateFriendActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("puid", puid);
        intent.putExtra("tuid", tuid);
        intent.putExtra("add", add);
        activity.startActivityForResult(intent, requestCode);
    }

    // Static accessors used by the listener and callback classes of this screen.
    public static View getLoadingView(ValidateFriendActivity activity) {
        return activity.loadingView;
    }

    /**
     * Hides the loading view of the request.
     */
    public void dismissProgress() {
        loadingView.setVisibility(View.GONE);
    }

    public static void setState(ValidateFriendActivity activity, int state) {
        activity.state = state;
    }

    public static int getConfirmState(ValidateFriendActivity activity) {
        return activity.confirmState;
    }

    public static void setConfirmState(ValidateFriendActivity activity, int confirmState) {
        activity.confirmState = confirmState;
    }

    public static List<Integer> getSelectedGroupIds(ValidateFriendActivity activity) {
        return activity.selectedGroupIds;
    }

    public static List<PersonGroup> getGroupList(ValidateFriendActivity activity) {
        return activity.groupList;
    }

    public static void setGroupList(ValidateFriendActivity activity, List<PersonGroup> groups) {
        activity.groupList = groups;
    }

    public static BaseAdapter getGroupAdapter(ValidateFriendActivity activity) {
        return activity.groupAdapter;
    }

    /**
     * Entry point for the group confirmation: gids is sent as given, and null leaves gids out of
     * the form.
     */
    public static void submitGroupIds(ValidateFriendActivity activity, String gids) {
        activity.addFriend(gids);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_friend);
        loadingView = findViewById(R.id.pbWait);
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        puid = intent.getStringExtra("puid");
        tuid = intent.getStringExtra("tuid");
        // Defaults to adding when the extra is missing; the fallback below may still change it.
        add = intent.getBooleanExtra("add", true);
        // The contacts picker and the web page's CLIENT_OPERATE_FRIEND send friendid, friendPid and removeFriend.
        if (uid == null) uid = intent.getStringExtra("friendid");
        // These fallbacks fill only the ids that the primary extras left null.
        if (puid == null) puid = intent.getStringExtra("friendPid");
        // Applies only without an "add" extra: removeFriend true gives add false and the remove
        // confirmation, and with neither extra add stays true.
        if (!intent.hasExtra("add")) add = !intent.getBooleanExtra("removeFriend", false);
        if (add) {
            showGroupChoice();
        } else {
            showRemoveConfirm();
        }
    }

    @Override
    protected void onDestroy() {
        // The dismiss listener is taken off first, so closing the dialog here does not run
        // ExitOnDismissListener while the activity is already going away.
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void showGroupChoice() {
        View content = LayoutInflater.from(this).inflate(R.layout.view_validate_friend_groups, null);
        ListView groupListView = (ListView) content.findViewById(R.id.lvGroup);
        groupAdapter = new GroupAdapter();
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(new GroupCheckListener());
        // The add-group link goes to an AddFriendClickListener made with this activity.
        content.findViewById(R.id.tvAddGroup).setOnClickListener(new AddFriendClickListener(this));

        dialog = new CustomDialog(this);
        dialog.setTitleText(getString(R.string.validate_friend_choose_group));
        dialog.addContentView(content);
        dialog.setCancelButton(R.string.comment_cancle, null);
        dialog.setOkButton(R.string.comment_sure, new ConfirmSelectionDialogListener(this));
        dialog.setOnDismissListener(new ExitOnDismissListener(this));
        dialog.show();

        // Fetched after the dialog shows; until ValidateFriendLoadTask delivers, the list shows no
        // rows, because groupList starts empty.
        ContactManager.getInstance(this).fetchGroups(new ValidateFriendLoadTask(this));
    }

    private void showRemoveConfirm() {
        dialog = new CustomDialog(this);
        dialog.setMessageText(getString(R.string.validate_friend_remove_confirm));
        dialog.setCancelButton(R.string.comment_cancle, null);
        dialog.setOkButton(R.string.comment_sure, new FriendRequestClickListener(this));
        dialog.setOnDismissListener(new ExitOnDismissListener(this));
        dialog.show();
    }

    /**
     * The person (as far as known), the user, and the groups, as the form both requests send.
     */
    public List<NameValuePair> buildParams(String gids) {
        // The form's "uid" is the signed-in user; the person goes in "puid" and "tuid".
        String myUid = AccountManager.getInstance().getCurrentAccount().getUid();
        if (gids == null) {
            // Example: with uid null, tuid "77" and puid null, the form is uid set to the user's
            // uid, puid null and tuid 77, with no gids entry.
            return ReaderUrls.toNameValuePairs(new String[]{"uid", "puid", "tuid"},
                    new Object[]{myUid, puid, uid != null ? uid : tuid});
        }
        return ReaderUrls.toNameValuePairs(new String[]{"uid", "puid", "tuid", "gids"},
                new Object[]{myUid, puid, uid != null ? uid : tuid, gids});
    }

    private void addFriend(String gids) {
        // state 1 means a request is running, so a second tap returns here without sending;
        // nothing in this method sets state back, only setState does.
        if (state == 1) {
            return;
        }
        state = 1;
        // The response is parsed as ContactPersonInfo and handed to ValidateFriendCallback.
        new FlowerFetchTask<ContactPersonInfo>(this, ReaderUrls.addFriendUrl(), buildParams(gids),
                ContactPersonInfo.class, new ValidateFriendCallback(this)).execute();
    }

    /**
     * The user's friend groups with a check mark on the chosen ones.
     */
    public class GroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // setGroupList may set groupList to null; the list then shows no rows.
            return groupList == null ? 0 : groupList.size();
        }

        @Override
        public PersonGroup getItem(int position) {
            return groupList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows use the platform's multiple-choice item, whose root is a CheckedTextView,
                // hence the cast below.
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            }
            PersonGroup group = getItem(position);
            CheckedTextView nameView = (CheckedTextView) convertView;
            nameView.setText(group.getName());
            // The check mark comes from selectedGroupIds, not from the ListView's own choice
            // state, so it stays right when rows are reused.
            nameView.setChecked(selectedGroupIds.contains(group.getId()));
            return convertView;
        }
    }

    private class GroupCheckListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Declared Integer so that remove below takes the object overload and removes by
            // value; with an int it would remove by index.
            Integer groupId = groupAdapter.getItem(position).getId();
            // remove returns false when the id was not checked, so one tap toggles: checked ids
            // drop out and unchecked ones are added.
            if (!selectedGroupIds.remove(groupId)) {
                selectedGroupIds.add(groupId);
            }
            groupAdapter.notifyDataSetChanged();
        }
    }
}

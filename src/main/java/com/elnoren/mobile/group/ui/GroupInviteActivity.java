/*
 * Lets the user pick persons through AllPersonSearchActivity and sends them to the server as new
 * members of the group passed in "groupInfo". The picks come back in onActivityResult. invite then
 * builds the request URL and runs it through a DataLoader. onLoadFinished shows a dialog on status
 * 1 and a toast otherwise. InviteLoader carries the activity to the listener objects, and
 * confirmInvite ends the screen with RESULT_OK.
 */
package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.AllPersonSearchActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

import java.util.ArrayList;

import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;
import app.group.listener2.InviteDialogConfirmListener;
import app.group.listener2.InviteLoadCompleteListener;

/**
 * Invites persons picked from the contacts into a group ("groupInfo"); once the server has added them a
 * dialog says so and its button closes the screen with RESULT_OK.
 */
public class GroupInviteActivity extends FragmentActivity {

    public static final int REQUEST_PICK_PERSONS = 1;
    /**
     * Fixed id under which the single invite loader runs in this activity's loader manager.
     */
    public static final int LOADER_INVITE = 65474;

    public Group group;
    public TextView titleView;
    public View loadingView;

    /** The invite request of this screen; its answer is read by InviteLoadCompleteListener. */
    public static class InviteLoader {
        public final GroupInviteActivity activity;

        public InviteLoader(GroupInviteActivity activity) {
            this.activity = activity;
        }

        public static Activity getActivity(InviteLoader loader) {
            return loader.activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_success);
        group = getIntent().getParcelableExtra("groupInfo");
        titleView = (TextView) findViewById(R.id.tvTitle);
        loadingView = findViewById(R.id.pbLoading);
        // Without a group the screen closes at once, and the invite button never gets its
        // listener.
        if (group == null) {
            finish();
            return;
        }
        titleView.setText(group.getName());
        findViewById(R.id.btnInvite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupInviteActivity.this, AllPersonSearchActivity.class);
                // Asks the search screen to show contacts in choice mode; its answer comes back
                // under REQUEST_PICK_PERSONS.
                intent.putExtra("showContacts", true);
                intent.putExtra("choiceModel", true);
                startActivityForResult(intent, REQUEST_PICK_PERSONS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick and an answer without data are ignored, and an empty
        // selection sends nothing.
        if (requestCode != REQUEST_PICK_PERSONS || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<ContactPersonInfo> persons = data.getParcelableArrayListExtra("selectedItems");
        if (persons != null && !persons.isEmpty()) {
            invite(persons);
        }
    }

    private void invite(ArrayList<ContactPersonInfo> persons) {
        // Puids are joined with commas between them and none at either end, e.g. three persons
        // give "11,22,33".
        StringBuilder puids = new StringBuilder();
        for (ContactPersonInfo person : persons) {
            if (puids.length() > 0) {
                puids.append(',');
            }
            puids.append(person.getPuid());
        }
        Bundle args = new Bundle();
        // The URL carries the current account's uid and puid, the group id and the joined list, so
        // a current account must exist.
        args.putString("url", ApiUrls.getAddGroupMembersUrl(this, AccountManager.getInstance().getCurrentAccount().getUid(),
                group.getId(), AccountManager.getInstance().getCurrentAccount().getPuid(), puids.toString()));
        loadingView.setVisibility(View.VISIBLE);
        final InviteLoader inviteLoader = new InviteLoader(this);
        // initLoader reuses an existing loader with the same id and ignores new args, so the old
        // loader is destroyed first to make a fresh request with this URL.
        getSupportLoaderManager().destroyLoader(LOADER_INVITE);
        getSupportLoaderManager().initLoader(LOADER_INVITE, args, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int id, Bundle bundle) {
                DataLoader loader = new DataLoader(GroupInviteActivity.this, bundle);
                loader.setOnCompleteListener(new InviteLoadCompleteListener(inviteLoader));
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                // Destroying the finished loader keeps its result from being delivered again
                // later.
                getSupportLoaderManager().destroyLoader(loader.getId());
                loadingView.setVisibility(View.GONE);
                // Status 1 means the members were added. The dialog cannot be cancelled, so only
                // its button leaves it, and a missing server message falls back to the default
                // text.
                if (result.getStatus() == 1) {
                    new AlertDialog.Builder(GroupInviteActivity.this)
                            .setMessage(result.getMessage() == null ? getString(R.string.create_group_invited) : result.getMessage())
                            .setCancelable(false)
                            .setPositiveButton(R.string.comment_ok, new InviteDialogConfirmListener(inviteLoader))
                            .show();
                } else {
                    // Any other status only shows the server message and keeps the screen open.
                    ToastUtils2.showMessage(GroupInviteActivity.this, result.getMessage());
                }
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    public static void confirmInvite(GroupInviteActivity activity) {
        // The result is set before finishing so that the caller receives RESULT_OK.
        activity.setResult(RESULT_OK);
        activity.finish();
    }
}

/*
 * Either shows a group passed in as "groupInfo" or, when only "name" is given, first creates the
 * group with CreateTask, whose answer goes to CreateGroupTask. Persons picked for the request code
 * REQUEST_PICK_PERSONS come back in onActivityResult, are kept in personHolder and counted, and
 * inviteMembers sends all their puids in one request through the LOADER_ADD_MEMBERS loader. A
 * successful answer opens SuccessDialog; a failure shows a toast. The listener classes are built
 * with this activity or its holders and reach its views, task and state through the static
 * getters.
 */
package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Response;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.DataLoader;

import java.util.ArrayList;

import app.api.urls.ApiUrls;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.group.listener2.CreateGroupResultLoader;
import app.group.listener2.CreateGroupSuccessDialogListener;
import app.group.listener2.CreateGroupTask;
import app.group.listener2.InviteMembersClickListener;
import app.group.reply.ResponseParser;

/**
 * After a group is made ("groupInfo"), or while it is made from "name" and "folderId": invites the persons
 * picked from the contacts into it and says so.
 */
public class CreateGroupSuccessActivity extends FragmentActivity {

    /**
     * Request code whose result carries the picked persons under "selectedItems"; results for any
     * other code are ignored.
     */
    public static final int REQUEST_PICK_PERSONS = 1;
    /**
     * Id of the member-adding loader, which is destroyed and re-created for each invitation.
     */
    public static final int LOADER_ADD_MEMBERS = 65473;

    /**
     * inviteMembers sends nothing while this is null.
     */
    public Group group;
    /** 2 once persons are picked. */
    public int type;
    /**
     * Holds the persons from the latest pick; each new pick replaces the list rather than adding
     * to it.
     */
    public SelPersonInfo personHolder = new SelPersonInfo();
    public TextView titleView;
    public TextView countView;
    public View loadingView;
    /**
     * Set only when this screen creates the group itself; it stays null when "groupInfo" is given.
     */
    public AsyncTask task;

    /** Hands the answer of the member request to CreateGroupResultLoader. */
    public static class ResultHolder {
        public final CreateGroupSuccessActivity activity;

        public ResultHolder(CreateGroupSuccessActivity activity) {
            this.activity = activity;
        }

        public static Activity getActivity(ResultHolder holder) {
            return holder.activity;
        }
    }

    /** Says the picked persons were invited; its button closes the screen. */
    public static class SuccessDialog {
        public final CreateGroupSuccessActivity activity;

        public SuccessDialog(CreateGroupSuccessActivity activity) {
            this.activity = activity;
        }

        /**
         * The dialog cannot be cancelled, so its button is the only way to leave it.
         */
        public void show(String message) {
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.comment_ok, new CreateGroupSuccessDialogListener(this))
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_success);
        titleView = (TextView) findViewById(R.id.tvTitle);
        countView = (TextView) findViewById(R.id.tvCount);
        loadingView = findViewById(R.id.pbLoading);
        findViewById(R.id.btnInvite).setOnClickListener(new InviteMembersClickListener(this));
        // "groupInfo" comes first: a "name" leads to creation only when no group was passed in.
        group = getIntent().getParcelableExtra("groupInfo");
        if (group == null && getIntent().getStringExtra("name") != null) {
            // The URL is built from the current account's puid, the name and the intent's
            // "folderId", which is used as given, with no default.
            task = new CreateTask(this, ApiUrls.createCircleUrl(AccountManager.getInstance().getCurrentAccount().getPuid(),
                    getIntent().getStringExtra("name"), getIntent().getStringExtra("folderId")), new CreateGroupTask(this));
            task.execute(new Void[0]);
        } else if (group != null) {
            titleView.setText(group.getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request code, a cancelled pick or a missing intent ends here without
        // changes.
        if (requestCode != REQUEST_PICK_PERSONS || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<ContactPersonInfo> persons = data.getParcelableArrayListExtra("selectedItems");
        // An empty pick changes nothing: the holder keeps the earlier persons and no request is
        // sent.
        if (persons == null || persons.isEmpty()) {
            return;
        }
        type = 2;
        personHolder.list_person.clear();
        personHolder.list_person.addAll(persons);
        // The count is shown before the request, so it appears even if the invitation later fails.
        countView.setText(getString(R.string.create_group_invited_count, persons.size()));
        inviteMembers(persons);
    }

    /**
     * Joins the puids with commas, so persons with puids 11, 12 and 13 give "11,12,13", and sends
     * them in one request with the account's uid and puid and the group id.
     */
    private void inviteMembers(ArrayList<ContactPersonInfo> persons) {
        // Without a group, the picked persons are kept and counted but not sent.
        if (group == null) {
            return;
        }
        StringBuilder puids = new StringBuilder();
        for (ContactPersonInfo person : persons) {
            if (puids.length() > 0) {
                puids.append(',');
            }
            puids.append(person.getPuid());
        }
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.getAddGroupMembersUrl(this, AccountManager.getInstance().getCurrentAccount().getUid(),
                group.getId(), AccountManager.getInstance().getCurrentAccount().getPuid(), puids.toString()));
        loadingView.setVisibility(View.VISIBLE);
        // Destroyed first, so initLoader builds a new loader with this URL instead of reusing one
        // from an earlier invitation.
        getSupportLoaderManager().destroyLoader(LOADER_ADD_MEMBERS);
        getSupportLoaderManager().initLoader(LOADER_ADD_MEMBERS, args, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int id, Bundle bundle) {
                DataLoader loader = new DataLoader(CreateGroupSuccessActivity.this, bundle);
                // CreateGroupResultLoader is given the activity only through a ResultHolder.
                loader.setOnCompleteListener(new CreateGroupResultLoader(new ResultHolder(CreateGroupSuccessActivity.this)));
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                // The finished loader is destroyed so the same answer is not delivered again, and
                // the id is free for the next invitation.
                getSupportLoaderManager().destroyLoader(loader.getId());
                loadingView.setVisibility(View.GONE);
                // Status 1 is success. The server's message is shown if there is one; otherwise
                // the local "invited" text is shown.
                if (result.getStatus() == 1) {
                    new SuccessDialog(CreateGroupSuccessActivity.this).show(result.getMessage() == null
                            ? getString(R.string.create_group_invited) : result.getMessage());
                } else {
                    // Any other status shows the server's message as a toast.
                    ToastUtils2.showMessage(CreateGroupSuccessActivity.this, result.getMessage());
                }
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    /** Sends the creation and reads the answer as a Response carrying the new group. */
    private static class CreateTask extends AsyncTask<Void, Void, Object> {
        /**
         * Only the application context is kept, and only for reading strings.
         */
        private final Context context;
        private final String url;
        private final TaskCallback callback;

        CreateTask(Activity activity, String url, TaskCallback callback) {
            this.context = activity.getApplicationContext();
            this.url = url;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            callback.onPreExecute();
        }

        @Override
        protected Object doInBackground(Void... params) {
            // If ResponseParser returns null, a failed Response is built instead, so the callback
            // always receives a non-null Response.
            Response<Group> response = ResponseParser.parseResponse(NetworkUtils2.get(url));
            if (response == null) {
                response = new Response<Group>();
                response.setResult(false);
                // The message separates the two failures: when connected it is
                // exception_data_get_error, when offline it is message_no_network.
                response.setMsg(context.getString(NetworkUtils2.isConnected(context)
                        ? R.string.exception_data_get_error : R.string.message_no_network));
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            callback.onPostExecute(result);
        }
    }

    public static void dismissSuccess(CreateGroupSuccessActivity activity) {
        // The opening screen receives RESULT_OK with no data, and this screen closes.
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    public static View getLoadingView(CreateGroupSuccessActivity activity) {
        return activity.loadingView;
    }

    public static AsyncTask getTask(CreateGroupSuccessActivity activity) {
        return activity.task;
    }

    public static Context getContextOf(CreateGroupSuccessActivity activity) {
        return activity;
    }

    public static TextView getTitleView(CreateGroupSuccessActivity activity) {
        return activity.titleView;
    }

    public static int getType(CreateGroupSuccessActivity activity) {
        return activity.type;
    }

    public static SelPersonInfo getPersonHolder(CreateGroupSuccessActivity activity) {
        return activity.personHolder;
    }
}

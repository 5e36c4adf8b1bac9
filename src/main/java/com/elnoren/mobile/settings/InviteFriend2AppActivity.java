/*
 * Shows the user's invite code, shares it and lists the friends who joined with it. onCreate
 * connects the list to an adapter over persons, whose flower data comes from FlowerLookup. It
 * loads the user profile with InviteProfileCallback and, only when logged in, starts a DataLoader
 * for the invited friends. When that loader finishes, persons is replaced and shown, and then one
 * flower request goes out for all of them. The public static accessors let the helper callbacks
 * read and update the activity's fields.
 */
package com.elnoren.mobile.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import action.UserProfileLoader;
import app.core.mobile.ApiUrls;
import app.flower.detail.FlowerManager;
import app.settings.ui.FlowerListLoadCallback;
import app.settings.ui.FlowerLookup;
import app.settings.ui.InvitePersonAdapter;
import app.settings.ui.InvitePersonParseListener;
import app.settings.ui.InviteProfileCallback;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Invite friends to the app: the user's invite code, a button to share it, and the friends who
 * joined with it, each with their flower counts.
 */
public class InviteFriend2AppActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Loader id, unique within this activity's LoaderManager; it is destroyed and then reused by
     * onLoadFinished.
     */
    public static final int LOADER_INVITED = 65401;

    public Context context;
    public TextView inviteCodeView;
    public String inviteCode;
    /**
     * The same list instance is given to the adapter, so it is changed in place and never
     * reassigned.
     */
    public List<InvitePersonInfo> persons = new ArrayList<>();
    /**
     * Exposed through getFlowerListOf; this class does not write to it.
     */
    public List<UserFlower> flowerList = new ArrayList<>();
    public InvitePersonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        context = this;
        inviteCodeView = (TextView) findViewById(R.id.tv_invite_code);
        ListView listView = (ListView) findViewById(R.id.lv_invited_persons);
        adapter = new InvitePersonAdapter(this, persons);
        adapter.setFlowerDataProvider(new FlowerLookup(this));
        listView.setAdapter(adapter);
        findViewById(R.id.btn_invite_back).setOnClickListener(this);
        findViewById(R.id.btn_invite_share).setOnClickListener(this);

        new UserProfileLoader().loadUserProfile(this, getSupportLoaderManager(), new InviteProfileCallback(this));
        // Logged-out users get no friend list, and getCurrentAccount() is only reached when logged
        // in.
        if (!AccountManager.getInstance().isLoggedOut()) {
            Bundle args = new Bundle();
            args.putString("url", ApiUrls.invitedPersonsUrl(AccountManager.getInstance().getCurrentAccount().getUid()));
            getSupportLoaderManager().initLoader(LOADER_INVITED, args, new InvitePersonLoaderCallback());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_invite_back) {
            finish();
        } else if (v.getId() == R.id.btn_invite_share && inviteCode != null) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_share_text, inviteCode));
            startActivity(Intent.createChooser(send, getString(R.string.invite_share)));
        }
    }

    private void loadFlowers() {
        // Joins the friends' uids with commas, adding a separator before every entry but the
        // first: "a", "b", "c" become "a,b,c"; a null uid is appended as "null".
        StringBuilder uids = new StringBuilder();
        for (InvitePersonInfo person : persons) {
            if (uids.length() > 0) {
                uids.append(",");
            }
            uids.append(person.getUid());
        }
        // One loader call fetches flowers for every listed friend.
        FlowerManager.getInstance().startUserFlowerLoader(this, getSupportLoaderManager(),
                AccountManager.getInstance().getCurrentAccount().getUid(), uids.toString(), "",
                new FlowerListLoadCallback(this));
    }

    public static List<UserFlower> getFlowerListOf(InviteFriend2AppActivity activity) {
        return activity.flowerList;
    }

    public static InvitePersonAdapter getAdapterOf(InviteFriend2AppActivity activity) {
        return activity.adapter;
    }

    public static Context getContextOf(InviteFriend2AppActivity activity) {
        return activity.context;
    }

    public static void setInviteCodeOf(InviteFriend2AppActivity activity, String inviteCode) {
        activity.inviteCode = inviteCode;
    }

    /**
     * setInviteCodeOf only stores the code; this call is what puts it on screen.
     */
    public static void refreshInviteOf(InviteFriend2AppActivity activity) {
        activity.inviteCodeView.setText(activity.inviteCode);
    }

    /**
     * Loads the invited friends; the list is parsed in the background, then their flowers are
     * loaded.
     */
    public class InvitePersonLoaderCallback implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // The args carry the "url" built in onCreate.
            DataLoader loader = new DataLoader(InviteFriend2AppActivity.this, args);
            loader.setOnCompleteListener(new InvitePersonParseListener(this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroyed first, so a later initLoader with this id starts a fresh load instead of
            // delivering the cached result again.
            getSupportLoaderManager().destroyLoader(LOADER_INVITED);
            // Only status 1 with ListData data is used; anything else leaves the current list on
            // screen.
            if (result == null || result.getStatus() != 1 || !(result.getData() instanceof ListData)) {
                return;
            }
            List<InvitePersonInfo> list = ((ListData<InvitePersonInfo>) result.getData()).getList();
            persons.clear();
            if (list != null) {
                persons.addAll(list);
            }
            adapter.notifyDataSetChanged();
            // No flower request is made for an empty list.
            if (!persons.isEmpty()) {
                loadFlowers();
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}

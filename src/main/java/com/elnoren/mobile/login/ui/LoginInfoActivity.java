/*
 * Opens another user's profile screen and records the visit time, then fetches that profile and
 * swaps it in. start puts "uid" and "puid" in the intent. onCreate shows a centred progress bar in
 * a container built in code and runs loadProfile, unless a restored fragment already fills that
 * container. The loader result either becomes a HisActivesFragment in the container via
 * showProfile or, on failure, a toast after which the screen closes.
 */
package com.elnoren.mobile.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.MsgLoader;
import com.fanzhou.to.TMsg;

import app.api.urls.ApiUrls;
import app.group.callbacks.HisActivesFragment;

/**
 * Profile page of another user, opened with the user's "uid" and/or "puid": loads the user's
 * profile and shows it with the user's activities.
 */
public class LoginInfoActivity extends FragmentActivity {

    private static final int LOADER_PROFILE = 1;
    /**
     * Name of the private preferences file in which recordVisit keeps one timestamp per user key.
     */
    private static final String PREFS_VISITS = "login_info_visits";

    private ProgressBar progressBar;

    public static void start(Context context, String uid) {
        start(context, uid, null);
    }

    public static void start(Context context, String uid, String puid) {
        Intent intent = new Intent(context, LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("puid", puid);
        // Starting an activity from a context that is not an Activity needs the new-task flag;
        // from an Activity the new screen joins the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openLoginInfo(Context context, String uid, String puid) {
        start(context, uid, puid);
        // The visit is recorded right after the launch request, whether or not the profile later
        // loads.
        recordVisit(context, uid, puid);
    }

    /** Remembers when the user's page was last visited (by puid, else uid). */
    public static void recordVisit(Context context, String uid, String puid) {
        // A non-empty puid wins over uid; for example, uid "12" with a null puid stores under
        // "12". A null or empty key, or a null context, stores nothing.
        String key = puid != null && puid.length() > 0 ? puid : uid;
        if (context == null || key == null || key.length() == 0) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_VISITS, Context.MODE_PRIVATE);
        // apply() writes in the background, and a later visit to the same user overwrites the
        // earlier time.
        prefs.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id so fragment transactions can target it and so the fragment
        // manager can find a restored fragment in it.
        container.setId(R.id.fragment_container);
        progressBar = new ProgressBar(this);
        container.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(container);
        // A recreated activity that has no fragment yet, because the load had not finished, loads
        // again. Otherwise the restored fragment is shown and the progress bar is hidden.
        if (savedInstanceState == null
                || getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            loadProfile();
        } else {
            progressBar.setVisibility(ProgressBar.GONE);
        }
    }

    private void loadProfile() {
        String uid = getIntent().getStringExtra("uid");
        String puid = getIntent().getStringExtra("puid");
        Bundle args = new Bundle();
        // Both ids go into the request URL, which the loader receives under "url" in its
        // arguments.
        args.putString("url", ApiUrls.getUserInfoUrl(this, puid, uid));
        getSupportLoaderManager().initLoader(LOADER_PROFILE, args, new LoaderManager.LoaderCallbacks<TMsg<UserProfile>>() {
            @Override
            public Loader<TMsg<UserProfile>> onCreateLoader(int id, Bundle bundle) {
                return new MsgLoader<>(LoginInfoActivity.this, bundle, UserProfile.class, false);
            }

            @Override
            public void onLoadFinished(Loader<TMsg<UserProfile>> loader, TMsg<UserProfile> data) {
                // The loader is destroyed on first delivery so that the same result is not
                // delivered again, for example when the loader manager restarts.
                getSupportLoaderManager().destroyLoader(LOADER_PROFILE);
                progressBar.setVisibility(ProgressBar.GONE);
                // Success needs a non-null result whose getResult() is 1 and whose message object
                // is non-null; anything else is treated as a failure.
                if (data != null && data.getResult() == 1 && data.getMsg() != null) {
                    showProfile(data.getMsg());
                } else {
                    // The server's error text is shown when present, otherwise a generic string,
                    // and the screen then closes because there is nothing to show.
                    String message = data != null && data.getErrorMsg() != null ? data.getErrorMsg()
                            : getString(R.string.exception_data_get_error);
                    Toast.makeText(LoginInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onLoaderReset(Loader<TMsg<UserProfile>> loader) {
            }
        });
    }

    private void showProfile(UserProfile profile) {
        // The load can finish after the activity has started finishing, and adding a fragment then
        // would be wasted.
        if (isFinishing()) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable(HisActivesFragment.ARG_USER, profile);
        HisActivesFragment fragment = new HisActivesFragment();
        fragment.setArguments(args);
        // commitAllowingStateLoss is used because the result can arrive after the state was saved,
        // where commit() throws. If this transaction is lost, onCreate finds no fragment on
        // restore and loads again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}

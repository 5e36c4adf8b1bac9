/*
 * Builds a name form in code, prefilled from the passed or signed-in account, and posts the
 * trimmed name as a "name" pair through a DataLoader. PersonNameLoaderCallback then applies a
 * successful change to the local account copy and to AccountManager's account. It returns the name
 * to the caller under "name" with RESULT_OK and closes the screen.
 */
package com.elnoren.mobile.login.personalInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.account.AccountPredicate;
import app.common.util.ToastUtils2;
import app.group.callbacks.PersonNameLoadListener;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * Edits the name of the signed-in user: the new name is posted to the url given in the "args"
 * bundle; on success the account takes it and the screen closes with the name as its result.
 */
public class PersonNameEditActivity extends AppCompatActivity {

    /**
     * Taken from the bundle, else the signed-in account; it may still be null, so every use checks
     * it.
     */
    private Account userInfo;
    private String url;
    private EditText nameView;
    private ProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the bundle, url stays null and is passed on like that to the loader.
        Bundle args = getIntent().getBundleExtra("args");
        if (args != null) {
            userInfo = args.getParcelable("userInfo");
            url = args.getString("url");
        }
        if (userInfo == null) {
            userInfo = AccountManager.getInstance().getAccount();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameView = new EditText(this);
        // Prefilled with the current name, or left empty when no account is known.
        nameView.setText(userInfo == null ? "" : userInfo.getName());
        root.addView(nameView);
        Button submitButton = new Button(this);
        submitButton.setText("确定");
        root.addView(submitButton);
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView);
        setContentView(root);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String value = nameView.getText().toString().trim();
        // Empty input after trimming is ignored silently; for example "  Li  " is sent as "Li",
        // while "   " sends nothing.
        if (value.length() == 0) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        // An ArrayList is Serializable, which lets the list go into the bundle under
        // "nameValuePairs" next to the url.
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("name", value));
        Bundle loaderArgs = new Bundle();
        loaderArgs.putString("url", url);
        loaderArgs.putSerializable("nameValuePairs", params);
        // Always id 0, so restartLoader replaces a request still running instead of starting a
        // second one.
        getSupportLoaderManager().restartLoader(0, loaderArgs, new PersonNameLoaderCallback(this, value));
    }

    /**
     * Gives collaborating classes this screen as a Context.
     */
    public static Context getHost(PersonNameEditActivity activity) {
        return activity;
    }

    /**
     * Loads the name change; on success the account takes the new name and the screen closes.
     */
    public static class PersonNameLoaderCallback implements LoaderManager.LoaderCallbacks<Result> {
        public final PersonNameEditActivity activity;
        /**
         * The name as submitted, kept so success applies exactly what was sent.
         */
        public final String value;

        public PersonNameLoaderCallback(PersonNameEditActivity activity, String value) {
            this.activity = activity;
            this.value = value;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(activity, args);
            loader.setOnCompleteListener(new PersonNameLoadListener(this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Removes the finished loader so LoaderManager does not hand the same result back
            // again and repeat the success steps.
            activity.getSupportLoaderManager().destroyLoader(loader.getId());
            activity.loadingView.setVisibility(View.GONE);
            if (result.getStatus() == 1) {
                // The bundle's account may be a separate object from the stored one, so both are
                // given the new name.
                if (activity.userInfo != null) {
                    activity.userInfo.setName(value);
                }
                // The predicate writes the name into whichever account AccountManager hands it.
                AccountManager.getInstance().requestAccountUpdate(new AccountPredicate() {
                    @Override
                    public boolean test(Account account) {
                        account.setName(value);
                        return true;
                    }
                });
                Intent data = new Intent();
                // The caller gets the new name under "name" and can show it without reloading the
                // account.
                data.putExtra("name", value);
                activity.setResult(RESULT_OK, data);
                activity.finish();
            } else if (result.getMessage() != null) {
                ToastUtils2.showText(activity, result.getMessage());
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}

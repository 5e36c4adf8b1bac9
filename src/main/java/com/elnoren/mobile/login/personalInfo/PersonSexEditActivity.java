/*
 * Builds a two-choice sex form in code, preselected from the passed or signed-in account, and
 * posts the choice as a "sex" pair through a DataLoader. PersonSexLoaderCallback then applies a
 * successful change to the local account copy and to AccountManager's account. It returns the
 * value to the caller under "sex" with RESULT_OK and closes the screen.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.account.AccountPredicate;
import app.common.util.ToastUtils2;
import app.group.callbacks.PersonSexLoadListener;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * Edits the sex of the signed-in user (1 male, 0 female): the choice is posted to the url given in
 * the "args" bundle; on success the account takes it and the screen closes with it as its result.
 */
public class PersonSexEditActivity extends AppCompatActivity {

    /**
     * Taken from the bundle, else the signed-in account; it may still be null, leaving both
     * buttons unchecked.
     */
    private Account userInfo;
    private String url;
    private RadioButton maleView;
    private RadioButton femaleView;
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
        RadioGroup sexGroup = new RadioGroup(this);
        maleView = new RadioButton(this);
        // RadioGroup.check selects by view id, and views built in code have none, so each button
        // gets a generated id.
        maleView.setId(View.generateViewId());
        maleView.setText("男");
        sexGroup.addView(maleView);
        femaleView = new RadioButton(this);
        femaleView.setId(View.generateViewId());
        femaleView.setText("女");
        sexGroup.addView(femaleView);
        if (userInfo != null) {
            // Any value other than 1 checks female; for example a sex of 0 or 2 both show female.
            // No account means nothing is checked.
            sexGroup.check(userInfo.getSex() == 1 ? maleView.getId() : femaleView.getId());
        }
        root.addView(sexGroup);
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
        // With neither button checked, nothing is sent until the user chooses.
        if (!maleView.isChecked() && !femaleView.isChecked()) {
            return;
        }
        // Male maps to 1 and female to 0, the same coding the prefill reads.
        int value = maleView.isChecked() ? 1 : 0;
        loadingView.setVisibility(View.VISIBLE);
        ArrayList<NameValuePair> params = new ArrayList<>();
        // Sent as the text "1" or "0".
        params.add(new BasicNameValuePair("sex", String.valueOf(value)));
        Bundle loaderArgs = new Bundle();
        loaderArgs.putString("url", url);
        loaderArgs.putSerializable("nameValuePairs", params);
        // Always id 0, so restartLoader replaces a request still running instead of starting
        // another.
        getSupportLoaderManager().restartLoader(0, loaderArgs, new PersonSexLoaderCallback(this, value));
    }

    /**
     * Gives collaborating classes this screen as a Context.
     */
    public static Context getHost(PersonSexEditActivity activity) {
        return activity;
    }

    /**
     * Loads the sex change; on success the account takes the new sex and the screen closes.
     */
    public static class PersonSexLoaderCallback implements LoaderManager.LoaderCallbacks<Result> {
        public final PersonSexEditActivity activity;
        /**
         * The value as submitted (1 or 0), kept so success applies exactly what was sent.
         */
        public final int value;

        public PersonSexLoaderCallback(PersonSexEditActivity activity, int value) {
            this.activity = activity;
            this.value = value;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(activity, args);
            loader.setOnCompleteListener(new PersonSexLoadListener(this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Removes the finished loader so the same result is not delivered again, which would
            // repeat the success steps.
            activity.getSupportLoaderManager().destroyLoader(loader.getId());
            activity.loadingView.setVisibility(View.GONE);
            if (result.getStatus() == 1) {
                // The bundle's account may be a separate object from the stored one, so both are
                // given the new value.
                if (activity.userInfo != null) {
                    activity.userInfo.setSex(value);
                }
                // The predicate writes the value into whichever account AccountManager hands it.
                AccountManager.getInstance().requestAccountUpdate(new AccountPredicate() {
                    @Override
                    public boolean test(Account account) {
                        account.setSex(value);
                        return true;
                    }
                });
                Intent data = new Intent();
                // Put as an int extra under "sex", so the caller reads it back with getIntExtra.
                data.putExtra("sex", value);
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

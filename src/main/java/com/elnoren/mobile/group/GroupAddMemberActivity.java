/*
 * Lets the user type puids, normalizes them into a comma-terminated list and sends one add-members
 * request through a DataLoader. onAdded then restores the button and either shows a failure toast
 * or finishes with RESULT_OK. onCreate takes the group from the "args" bundle and closes the
 * activity before any view is bound if it is missing, so onClick and addMembers always see a
 * non-null group. The add button stays disabled while a request runs, so a second tap cannot start
 * a parallel request.
 */
package com.elnoren.mobile.group;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;

/**
 * 添加小组成员：args里的"groupInfo"是小组，"from"是打开它的页面；输入要加入的人的puid(逗号分隔)后加入小组，
 * 成功后以RESULT_OK返回。
 */
public class GroupAddMemberActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Loader id for the add request in this activity's LoaderManager; it is destroyed before each
     * start and after each result.
     */
    private static final int LOADER_ADD_MEMBERS = 65472;

    private Group group;
    private int from;
    private EditText puidsView;
    private View addButton;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_add_member);
        Bundle args = getIntent().getBundleExtra("args");
        if (args != null) {
            group = args.getParcelable("groupInfo");
            from = args.getInt("from", 0);
        }
        // This also covers a bundle without "groupInfo". Returning right after finish keeps the
        // view setup below from running.
        if (group == null) {
            finish();
            return;
        }
        puidsView = (EditText) findViewById(R.id.etMemberPuids);
        addButton = findViewById(R.id.btnAddMember);
        loadingView = findViewById(R.id.pbLoading);
        findViewById(R.id.btnBack).setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            onBackPressed();
        } else if (v == addButton) {
            addMembers();
        }
    }

    /** "a, b,,c" becomes "a,b,c,", the form the add-members request takes. */
    private static String normalizePuids(String text) {
        StringBuilder puids = new StringBuilder();
        // Runs of ASCII commas, full-width commas and whitespace all act as separators. A leading
        // separator yields an empty first piece, which the length check drops, e.g. " x，y" splits
        // to "", "x", "y" and gives "x,y,".
        for (String puid : text.split("[,，\\s]+")) {
            if (puid.length() > 0) {
                puids.append(puid).append(',');
            }
        }
        return puids.toString();
    }

    private void addMembers() {
        String puids = normalizePuids(puidsView.getText().toString());
        // Text made only of separators normalizes to "", so no request is sent.
        if (puids.length() == 0) {
            ToastUtils2.show(this, getString(R.string.group_add_member_empty));
            return;
        }
        addButton.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.getAddGroupMembersUrl(this,
                AccountManager.getInstance().getCurrentAccount().getUid(), group.getId(), "", puids));
        // Destroying first makes initLoader create a new loader with these args instead of reusing
        // the finished one built with the previous URL.
        getSupportLoaderManager().destroyLoader(LOADER_ADD_MEMBERS);
        getSupportLoaderManager().initLoader(LOADER_ADD_MEMBERS, args, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int id, Bundle bundle) {
                return new DataLoader(GroupAddMemberActivity.this, bundle);
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                // The loader is dropped as soon as its result arrives, so the next add always
                // creates a new one.
                getSupportLoaderManager().destroyLoader(loader.getId());
                DataParser.parseResultStatus(GroupAddMemberActivity.this, result);
                onAdded(result);
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    private void onAdded(Result result) {
        addButton.setEnabled(true);
        loadingView.setVisibility(View.GONE);
        // Status 1 counts as success. Any other status shows the server message, or a default text
        // when that is empty, and leaves the activity open for another try.
        if (result.getStatus() != 1) {
            String message = result.getMessage();
            ToastUtils2.show(this, TextUtils.isEmpty(message) ? getString(R.string.group_add_member_failed) : message);
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}

/*
 * Shows the account's settings page: an invite code taken from the launching intent, the user's
 * unit fetched from the server, a new-version marker, and a popup menu with two course pages and
 * online service. onCreate wires everything in one pass and starts both the update check and the
 * unit request. Their listeners reach back into the activity through the static helpers at the
 * end. onDestroy cancels the update check.
 */
package com.elnoren.mobile.main.branch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.login.personalInfo.UnitAccountData;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import action.AppSettingCallback;
import action.AppSettingItemSelectListener;
import action.AppSettingVisibilityListener;
import action.UnitAccountLoadListener;
import app.api.urls.ApiUrls;
import app.clearcache.ui.UpdateChecker2;
import app.settings.ui.SetPasswordFragment;
import app.widget.TextMenuPopup;

/**
 * 应用设置：邀请码、所在单位、新版本提示，以及课程与客服入口菜单；账号退出后关闭。
 * extra "args"（"myInviteCode" 邀请码）。
 */
@NBSInstrumented
public class AppSettingActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Loader id for the unit request; it only has to differ from other loader ids used by this
     * activity's LoaderManager.
     */
    private static final int LOADER_UNIT_ACCOUNT = 60929;

    private View newVersionView;
    private View moreView;
    private TextView unitView;
    private TextMenuPopup menuPopup;
    private UpdateChecker2 updateChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);
        newVersionView = findViewById(R.id.iv_new_version);
        moreView = findViewById(R.id.tv_more);
        unitView = (TextView) findViewById(R.id.tv_unit);
        TextView inviteCodeView = (TextView) findViewById(R.id.tv_invite_code);
        // Starts hidden whatever the layout says; getNewVersionView hands this view to code
        // outside the activity.
        newVersionView.setVisibility(View.GONE);

        Bundle args = getIntent().getBundleExtra("args");
        // A missing args bundle or key leaves the code null, and both null and empty show as an
        // empty field.
        String inviteCode = args == null ? null : args.getString("myInviteCode");
        inviteCodeView.setText(TextUtils.isEmpty(inviteCode) ? "" : inviteCode);

        String primary = getString(R.string.app_setting_special_course);
        String secondary = getString(R.string.app_setting_zhexue_course);
        menuPopup = new TextMenuPopup();
        // Menu order is primary, secondary, then online service; the select listener is given the
        // same two titles, so the two calls must stay in step if the menu changes.
        menuPopup.setItemsFromArray(this, primary, secondary, "在线客服");
        menuPopup.setItemSelectListener(new AppSettingItemSelectListener(this, menuPopup, primary, secondary));
        moreView.setOnClickListener(this);
        findViewById(R.id.tv_modify_pwd).setOnClickListener(this);

        // Leaving the account closes the settings of it.
        AccountManager.getInstance().addListener(this, new AppSettingCallback(this));

        updateChecker = new UpdateChecker2(this);
        updateChecker.setListener(new AppSettingVisibilityListener(this));
        // The check URL carries the package name and the current account's puid; getCurrentAccount
        // must return an account here, since its result is used without a check.
        updateChecker.startCheck(ApiUrls.apkInfosUrl(getPackageName(),
                AccountManager.getInstance().getCurrentAccount().getPuid()));

        loadUnitAccount();
    }

    @Override
    protected void onDestroy() {
        // Flags the running check as cancelled before the activity goes away.
        updateChecker.setCancelled(true);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The more row is matched by reference and the password row by id; any other click does
        // nothing.
        if (v == moreView) {
            menuPopup.showAtAnchor(moreView, Gravity.RIGHT);
        } else if (v.getId() == R.id.tv_modify_pwd) {
            // The password row: SetPasswordFragment in mode 1, which asks for the old password.
            Intent intent = new Intent(this, SwipeBackFragmentContainerActivity.class);
            intent.putExtra("fragment", SetPasswordFragment.class.getName());
            intent.putExtra("modify", 1);
            startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void loadUnitAccount() {
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.unitUrl(this));
        // Destroying first makes initLoader build a new loader with these args, because initLoader
        // otherwise reuses an existing loader with the same id and ignores the new URL.
        getSupportLoaderManager().destroyLoader(LOADER_UNIT_ACCOUNT);
        getSupportLoaderManager().initLoader(LOADER_UNIT_ACCOUNT, args, new UnitAccountCallbacks());
    }

    private class UnitAccountCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(AppSettingActivity.this, args);
            loader.setOnCompleteListener(new UnitAccountLoadListener(AppSettingActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The loader is dropped as soon as its result arrives, so each load is a one-shot
            // request.
            getSupportLoaderManager().destroyLoader(loader.getId());
            // Only status 1 with UnitAccountData changes the view; any other result leaves the
            // unit text as it was, and a null lastschoolname shows empty.
            if (result.getStatus() == 1 && result.getData() instanceof UnitAccountData) {
                UnitAccountData unit = (UnitAccountData) result.getData();
                unitView.setText(unit.lastschoolname == null ? "" : unit.lastschoolname);
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Static accessor so code outside the activity can reach the private new-version view.
     */
    public static View getNewVersionView(AppSettingActivity activity) {
        return activity.newVersionView;
    }

    /**
     * Opens the web viewer with the given title and URL, passed as WebViewerParams under the
     * webViewerParams extra.
     */
    public static void openWebPage(AppSettingActivity activity, String title, String url) {
        WebViewerParams params = new WebViewerParams();
        params.setTitle(title);
        params.setUrl(url);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }
}

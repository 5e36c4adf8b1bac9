/*
 * Web viewer for a tab that steps back through its own NavigationHelper history before leaving. A
 * back press hides the bottom container and cancels any pending sDefaultUrl download. While
 * history remains it reloads when params carry post data and steps back otherwise. With no history
 * it hands the press to a MainTabActivity host, or finishes the activity unless navigation is
 * locked. It then updates the close button and flushes any pending refresh.
 */
package app.webapp.listeners;

import android.os.Bundle;
import android.view.View;

import app.common.util.StringUtils3;
import app.readsubject.DownloadManager2;
import app.readsubject.NavigationHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

/**
 * Tab Web客户端所在的Fragment
 */
public class HomeTabWebFragment extends WebAppViewerFragment {

    public String tag = HomeTabWebFragment.class.getSimpleName();

    // 页面导航器
    public NavigationHelper navigator;

    public static WebAppViewerFragment newInstance(WebViewerParams params) {
        HomeTabWebFragment f = new HomeTabWebFragment();
        Bundle args = new Bundle();
        args.putParcelable("webViewerParams", params);
        f.setArguments(args);
        return f;
    }

    @Override
    public boolean isForwardPage() {
        return !navigator.isHomePage();
    }

    /**
     * Needs navigator, so it only works after onActivityCreated.
     */
    public void applyTheme() {
        if (navigator.isHomePage()) { // 当前首页
            reportVisit(R.string.tab_home);
        } else {
            reportVisit(com.fanzhou.R.string.back);
        }
    }

    public void reportVisit(int resId) {
        btnBack.setText(resId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigator = new NavigationHelper(webClient);
        // Unlike GroupSupermarketFragment, this fragment keeps the title bar visible.
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onBackPressed() {
        if (bottomContainer != null) {
            bottomContainer.setVisibility(View.GONE);
        }

        if (sDefaultUrl != null) {
            DownloadManager2.cancel(sDefaultUrl);
            sDefaultUrl = null;
        }
        // 回退上一页面
        if (navigator.canGoBack()) {
            // When params carry non-blank post data, back reloads the page instead of stepping
            // through history.
            if (webViewerParams != null && !StringUtils3.isBlank(webViewerParams.getPostData())) {
                reloadPage();
            } else {
                navigator.goBack();
            }
        } else {
            // With no history left, a MainTabActivity host gets the press.
            if (getActivity() instanceof MainTabActivity) {
                // 交给Activity处理返回
                getActivity().onBackPressed();
            } else if (!navigationLocked) {
                getActivity().finish();
                // Returns at once after finish, so the close-button update and pending refresh are
                // skipped.
                return true;
            }
        }

        // The close button is updated only while the fragment is still added.
        if (isAdded()) {
            if (navigator.isHomePage()) {
                btnCloseWeb.setVisibility(View.GONE);
            } else {
                btnCloseWeb.setVisibility(View.VISIBLE);
            }
        }
        // Runs on every back press that did not finish the activity.
        flushPendingRefresh();
        return true;
    }
}

/*
 * Web viewer that walks its own page history through a NavigationHelper and refreshes its web
 * client when an ACTION broadcast arrives. onActivityCreated builds the helper on the parent's web
 * client, hides the title bar and registers the receiver on the host activity, and onDestroy
 * unregisters it. Back steps through the helper's history first. Only when no history is left does
 * it hand back to a MainTabActivity host or finish the activity.
 */
package app.webapp.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import app.readsubject.DownloadManager2;
import app.readsubject.NavigationHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

public class GroupSupermarketFragment extends WebAppViewerFragment {

    /**
     * Any instance registered when a broadcast with this action is sent refreshes its web client.
     */
    public static final String ACTION = "com.elnoren.mobile.webapp.ui.WebAppGroupSupermaketFragment";

    /**
     * Created in onActivityCreated and null until then, which onDestroy checks before
     * unregistering.
     */
    public GroupReceiver receiver;

    // 页面导航器
    public NavigationHelper navigator;

    /**
     * Stores params as a Parcelable argument, so they survive re-creation of the fragment.
     */
    public static WebAppViewerFragment newInstance(WebViewerParams params) {
        GroupSupermarketFragment f = new GroupSupermarketFragment();
        Bundle args = new Bundle();
        args.putParcelable("webViewerParams", params);
        f.setArguments(args);
        return f;
    }

    @Override
    public boolean isForwardPage() {
        // navigator is only set in onActivityCreated, so this must not run before that.
        return !navigator.isHomePage();
    }

    @Override
    public int getLayoutId() {
        return com.fanzhou.R.layout.titled_webview_common;
    }

    /**
     * Called from onActivityCreated after the receiver exists; each call registers it with the
     * host activity.
     */
    public void applyTheme() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        hostActivity.registerReceiver(receiver, filter);
    }

    /**
     * Shows the home tab label on the home page and the back label on any other page.
     */
    public void updateTitle() {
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
        // Built after super.onActivityCreated. Every back press and home-page check below goes
        // through it.
        navigator = new NavigationHelper(webClient);
        titleBar.setVisibility(View.GONE);
        receiver = new GroupReceiver();
        applyTheme();
    }

    class GroupReceiver extends BroadcastReceiver {
        public GroupReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered without a handler runs on the main thread, so the web client
            // can be touched here.
            webClient.refresh();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (bottomContainer != null) {
            bottomContainer.setVisibility(View.GONE);
        }

        // Cancels the pending download and clears sDefaultUrl, so a later back press does not
        // cancel it again.
        if (sDefaultUrl != null) {
            DownloadManager2.cancel(sDefaultUrl);
            sDefaultUrl = null;
        }
        // 回退上一页面
        if (!navigator.goBack()) {
            if (getActivity() instanceof MainTabActivity) {
                // 交给Activity处理返回
                getActivity().onBackPressed();
            } else {
                // With navigationLocked set and a host that is not MainTabActivity, the press does
                // nothing beyond the steps above.
                if (!navigationLocked) getActivity().finish();
            }
        }

        // The close button is updated only while the fragment is still added, because the activity
        // may already have finished or taken the press.
        if (isAdded()) {
            if (navigator.isHomePage()) {
                btnCloseWeb.setVisibility(View.GONE);
            } else {
                btnCloseWeb.setVisibility(View.VISIBLE);
            }
        }

        // Always true, so every back press counts as consumed here.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(receiver!=null){
            hostActivity.unregisterReceiver(receiver);
        }
    }
}

/*
 * Routes a tapped market resource to the screen that shows it. openResource treats a resource
 * whose cataid equals a fixed folder id as a folder and sends every other resource to openApp.
 * openApp opens dedicated market or content activities for a few site ids from string resources
 * and a web viewer for all other apps. When a fragment listener was supplied, web content is
 * pushed through it as a fragment; otherwise an Intent for an equivalent activity is started from
 * the held activity. A useClientTool value of 2 selects the home-tab web fragment or the common
 * viewer activity instead of the plain web app viewer.
 */
package app.market;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.api.urls.ApiUrls;
import app.resource.ui.ResourceUtils2;
import app.webapp.listeners.HomeTabWebFragment;
import app.mobile.cover.BaseFragment;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.contentcenter.audio.ui.ContentCenterAudioActivity;
import com.elnoren.mobile.contentcenter.ui.ContentCenterResourceActivity;
import com.elnoren.mobile.contentcenter.video.ui.ContentCenterVideoActivity;
import com.elnoren.mobile.main.subscribemarket.ui.AppSubscribeMarketActivity;
import com.elnoren.mobile.main.subscribemarket.ui.NpSubscribeMarketActivity;
import com.elnoren.mobile.main.subscribemarket.ui.RssSubscribeMarketActivity;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.rss.RssCataInfo;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

public class AppLauncher {
    /**
     * Used to build and start every intent and to read string resources, so it must be non-null
     * for any launch.
     */
    public Activity activity;
    /**
     * Optional; when null, each web or folder target is opened by starting an activity instead of
     * a fragment.
     */
    public BaseFragment.BaseFragmentListener callback;

    public AppLauncher(Activity activity, BaseFragment.BaseFragmentListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Builds the audio content-centre intent with a synthetic catalogue (resource type 4, id "-4")
     * in the "cata" extra; createVideoIntent below does the same with type 3 and id "-3".
     */
    private Intent createAudioIntent() {
        Intent intent = new Intent(activity, ContentCenterAudioActivity.class);
        RssCataInfo rci = new RssCataInfo();
        rci.setCataName("有声读物");
        rci.setResourceType(4);
        rci.setCataId("-4");
        intent.putExtra("cata", rci);
        return intent;
    }

    private Intent createVideoIntent() {
        Intent intent = new Intent(activity, ContentCenterVideoActivity.class);
        RssCataInfo rci = new RssCataInfo();
        rci.setCataName("视频");
        rci.setResourceType(3);
        rci.setCataId("-3");
        intent.putExtra("cata", rci);
        return intent;
    }

    public void openResource(Resource resource) {
        // Only a cataid equal to exactly "100000014" takes the folder path; any other value goes
        // to openApp.
        if (StringUtils3.isEqual(resource.getCataid(), "100000014")) {
            FolderInfo fi = ResourceUtils2.toFolderInfo(resource);
            if (fi.getHasSubItem() == 0) {// 如果没有子资源，不需要进文件夹直接发起请求
                int useClientTool = fi.getUseClientTool();
                Intent intent;
                // The folder's resurl and name become the viewer's url and title; unlike
                // createAppIntent, no close-button flag is set on these params.
                WebViewerParams params = new WebViewerParams();
                params.setUseClientTool(useClientTool);
                params.setUrl(fi.getResurl());
                params.setTitle(fi.getFolderName());
                WebAppViewerFragment fragment;
                // A value of 2 picks HomeTabWebFragment and any other value picks the plain viewer
                // fragment; the activity fallback below makes the same choice between
                // WebAppCommonViewer and WebAppViewerActivity.
                if (useClientTool == 2) {
                    fragment = HomeTabWebFragment.newInstance(params);
                } else {
                    fragment = WebAppViewerFragment.newInstance(params);
                }
                // The fragment is built before this check but used only when a callback exists; a
                // null fragment also sends the launch down the activity path.
                if (callback != null && fragment != null) {
                    callback.openFragment(fragment);
                } else {
                    if (useClientTool == 2) {
                        intent = new Intent(activity, WebAppCommonViewer.class);
                    } else {
                        intent = new Intent(activity, WebAppViewerActivity.class);
                    }

                    intent.putExtra("webViewerParams", params);
                    startIntent(intent);
                }
            } else {
                // A folder with sub items opens a nested AppMarketFragment that loads the notebook
                // URL built from its cfid; the activity path hosts the same fragment class by name
                // in FragmentContainerActivity, with url and title as extras.
                String url = ApiUrls.checkOrCreateNotebookUrl(activity, fi.getCfid());
                String title = fi.getFolderName();
                if (callback != null) {
                    callback.openFragment(AppMarketFragment.newInstance(url, title));
                } else {
                    Intent intent = new Intent(activity, FragmentContainerActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    intent.putExtra("fragment", AppMarketFragment.class.getName());
                    startIntent(intent);
                }
            }
        } else {
            AppInfo appInfo = ResourceUtils2.toAppInfo(resource);
            openApp(appInfo);
        }
    }

    /**
     * Makes the same viewer choice as createAppIntent, but as a fragment for callback-based
     * navigation.
     */
    private Fragment createAppFragment(AppInfo appInfo) {
        int useClientTool = appInfo.getUseClientTool();
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(useClientTool);
        params.setUrl(appInfo.getUrl());
        params.setTitle(appInfo.getName());
        if (useClientTool == 2) {
            return HomeTabWebFragment.newInstance(params);
        } else {
            return WebAppViewerFragment.newInstance(params);
        }
    }

    private Intent createAppIntent(AppInfo appInfo) {
        Intent intent;
        int useClientTool = appInfo.getUseClientTool();
        if (useClientTool == 2) {
            intent = new Intent(activity, WebAppCommonViewer.class);
        } else {
            intent = new Intent(activity, WebAppViewerActivity.class);
        }

        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(useClientTool);
        params.setUrl(appInfo.getUrl());
        params.setTitle(appInfo.getName());
        //设置url的关闭按钮是否显示，1为显示，0为不显示
        params.setShowCloseBtnOnForwardPage(1);
        intent.putExtra("webViewerParams", params);
        return intent;
    }

    /**
     * 打开资源
     */
    public void openApp(AppInfo appInfo) {
        // The message is shown before the availability check, so an unavailable app still displays
        // it.
        if (!StringUtils3.isBlank(appInfo.getMsg())) {
            ToastUtils2.showText(activity.getApplicationContext(), appInfo.getMsg());
        }
        if (appInfo.getAvailable() == 0) {// 如果该应用不可用，则不做响应
            return;
        }
        // The site ids are compared in order and the first match wins; getAppId must be non-null
        // because equals is called on it.
        if (appInfo.getAppId().equals(activity.getString(R.string.site_id_my_newspaper))) {// 我的报纸
            Intent intent = new Intent(activity, NpSubscribeMarketActivity.class);
            startIntent(intent);
        } else if (appInfo.getAppId().equals(activity.getString(R.string.site_id_rss))) {
            Intent intent = new Intent(activity, RssSubscribeMarketActivity.class);
            startIntent(intent);
        } else if (appInfo.getAppId().equals(activity.getString(R.string.site_id_app))) {
            Intent intent = new Intent(activity, AppSubscribeMarketActivity.class);
            startIntent(intent);
        } else if (appInfo.getAppId().equals(activity.getString(R.string.site_id_my_video))) { // 视频
            Intent intent = createVideoIntent();
            startIntent(intent);
        } else if (appInfo.getAppId().equals(activity.getString(R.string.site_id_my_audio))) {// 有声读物
            Intent intent = createAudioIntent();
            startIntent(intent);
        } else {
            // Ordinary apps open as a fragment; with a null callback they open as an activity.
            Fragment fragment = createAppFragment(appInfo);
            // createAppFragment runs even when the callback is null; only the intent built by
            // createAppIntent sets the close-button flag.
            if (callback != null) {
                callback.openFragment(fragment);
            } else {
                startIntent(createAppIntent(appInfo));
            }
        }
    }

    /**
     * APP商店 - 图书馆 的启动Intent
     */
    public Intent createLibraryIntent() {
        // The URL lists app infos under the library catalogue id taken from resources; resType 15
        // and isCata 0 travel as extras.
        Intent intent = new Intent(activity, ContentCenterResourceActivity.class);
        intent.putExtra("url", ApiUrls.appInfosUrl(activity, activity.getString(R.string.app_cataid_library)));
        intent.putExtra("title", "图书馆市场");
        intent.putExtra("resType", 15);
        intent.putExtra("isCata", 0);
        return intent;
    }

    /**
     * Every activity start in this class goes through here, using the held activity.
     */
    public void startIntent(Intent intent) {
        activity.startActivity(intent);
    }
}

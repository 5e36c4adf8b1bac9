/*
 * Shows a web page inside a WebView driven by WebClient, under a native title bar whose back, home
 * and close buttons and colors come from the WebViewerParams in the fragment arguments. Page
 * scripts call the JavaScript interface named androidjsbridge. Its postNotification calls are
 * moved onto the UI thread and run by the JsPluginManager handler registered under the same name,
 * and native state goes back to the page as named events through sendEventWithData.
 * WebAppClientCallback receives page callbacks, keeps a title stack that follows the WebView
 * back-forward list, and refreshes the buttons after every load. onCreateView builds webClient,
 * jsPluginManager and urlHistory and registers the receivers and listeners that onDestroyView
 * releases. navigationHelper only exists after onActivityCreated, and vertical drags on the
 * WebView can slide the title bar away when full-screen mode is on.
 */
package com.elnoren.mobile.webapp.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.account.Operation;
import app.config.AppPaths;
import app.cover.core.BookConverter;
import app.video.util.CommitLogger;
import app.common.dialog.CustomDialog;
import app.keyboard.PageTracker;
import app.menu.PopupMenu;
import com.fanzhou.util.ToastUtil;
import core.util.CheckUtils;
import core.util.DimensionUtil;
import core.util.TaskRunner;
import core.util.ThrowingRunnable;
import app.theme.ThemeColors;
import app.api.urls.ApiUrls;
import app.search.KeyboardAwareFragment;
import group.report.GroupReportLauncher;
import app.audio.player.AudioPlaybackManager;
import app.readsubject.EventRegistry;
import app.readsubject.JsPluginManager;
import app.readsubject.NavigationHelper;
import app.readsubject.ReadSubjectFloatManager;
import app.readsubject.ShelfFragment;
import app.jsbridge.handler.BaseHandler;
import app.jsbridge.handler.BridgeHandler;
import app.jsbridge.handler.OpenUrlHandler;
import app.webapp.listeners.WebAppFragmentRegistry;
import app.datalist.ExecutorFactory;
import app.course.attach.RequestSender;
import app.chat.forward.ForwardHelper;
import app.core.AppSettings;
import ui.popup.GsonHelper;
import app.ui2.WebViewClientListener;
import app.common.util.Base64Codec;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.android.common.utils.DateUtils;
import com.elnoren.document.Book;
import com.elnoren.library.log.CLog;
import com.elnoren.mobile.R;
import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.misavio.view.ScreenCastController;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.mobile.note.bean.AttWebPage;
import com.elnoren.mobile.rss.ui.RssImageActivity;
import com.elnoren.mobile.subject.audioplayer.PlayStatus;
import com.elnoren.mobile.webapp.ForceOprationMsgEvent;
import com.elnoren.mobile.webapp.WebViewSearchBar;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.reader.CReader;
import com.elnoren.router.reader.bean.CBook;
import com.elnoren.study.account.AccountManager;
import com.elnoren.widget.ReaderEx4Phone;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Touch events from the WebView reach the gesture detector through onTouch, theme changes arrive
 * through onThemeChanged, and the ShelfFragment overrides below are what bridge handlers call
 * after postNotification hands them this fragment through setTitleBar.
 */
@NBSInstrumented
public class WebAppViewerFragment extends KeyboardAwareFragment implements View.OnTouchListener, ThemeColors.ThemeChangeListener, ShelfFragment {

    public static final String TAG = "WebAppViewerFragment";

    /**
     * URLs with this prefix are always consumed in onOverridUrlLoading and never loaded. When such
     * a URL also contains NOTIFICATION_READY, the page is told it runs on android.
     */
    public static final String JSBRIDGE_PREFIX = "jsbridge://";
    public static final String NOTIFICATION_READY = "NotificationReady";
    /**
     * Name under which JsInterfaceBridge is exposed to page scripts. The scripts injected in
     * onPageLoaded and buildFirstImageScript call androidjsbridge directly, so this value and
     * those scripts must match.
     */
    public static final String JS_BRIDGE_NAME = "androidjsbridge";
    public static final String FIRST_IMAGE_JS_NAME = "androidjsfirstimg";
    /**
     * Key of the JSON object that applyTheme sends with NIGHT_MODE_EVENT.
     */
    public static final String MODE_KEY = "m_o_d_e";

    public static String sDefaultUrl;
    public static final String NIGHT_MODE_VALUE = "nightmode";
    public static final String NIGHT_MODE_EVENT = "CLIENT_NIGHT_MODE";
    public static final String HIDE_DIALOG_ACTION = "com.elnoren.mobile.broadcast.hide_web_dialog";
    /**
     * Minimum vertical drag, in touch pixels measured from the gesture's down point, before a
     * scroll can move the title bar. A 30 px drag is ignored, while a 60 px drag reaches
     * animateToolbar.
     */
    public static final int SCROLL_THRESHOLD = 44;
    /**
     * Broadcast action listened to by SendAudioPlayStatusReceiver and forwarded to the page as
     * CLIENT_AUDIO_STATE.
     */
    public static final String AUDIO_STATUS_ACTION = "com.elnoren.mobile.broadcast.audio_play_status";

    /**
     * Read from the arguments in onCreateView and replaced by reloadWithParams. The toolbar
     * setters write useClientTool and showWebHomeBtn back into it, so later checks such as
     * isFullScreenEnabled and onPageLoaded see the current state.
     */
    public WebViewerParams webViewerParams;
    public View rootView;
    public Button btnBack;
    public ImageButton btnWebHome;

    public WebClient webClient;
    /**
     * Holds page titles, not URLs: one entry per WebView back-forward index, pushed and popped in
     * onUpdateVisitedHistory and onGoBackOrForward so that going back can restore the earlier
     * title.
     */
    public Stack<String> urlHistory;
    /**
     * Set by setRefreshRequest and consumed once in onResume, which sends refreshType to the page
     * and resets both fields.
     */
    public boolean needsRefresh;
    public int refreshType = -1;
    public FragmentListener fragmentListener;
    /**
     * Created in onActivityCreated, so isForwardPage, updateCloseButton and onBackPressed must not
     * run before then.
     */
    public NavigationHelper navigationHelper;

    //网页上的标题
    public AppCompatTextView titleText;
    public View titleLayout;
    public View titleBar;
    public ImageView titleIcon;
    public LinearLayout bottomContainer;
    public FragmentActivity hostActivity;
    /** Shown as a page inside another screen (a lesson's screen cast): the page has no title bar of its own. */
    private boolean embedded;
    public Button btnCloseWeb;
    public WebViewSearchBar searchBar;

    /**
     * Registered on the activity in onCreateView and unregistered in onDestroyView, like the hid
     * and audio receivers below.
     */
    public DownloadFinishedBroadcastReceiver downloadReceiver;

    /**
     * When set, flushPendingRefresh hides the audio playback windows at the next back press or
     * when the view is destroyed.
     */
    public boolean pendingRefresh;
    /**
     * Taken from getFullScreenEnable at the end of onCreateView and changeable by
     * setFullScreenMode. A nonzero value is one of the three conditions of isFullScreenEnabled.
     */
    public int fullScreenMode;
    public String pageTitle;
    /**
     * Compared in onConfigurationChanged so that toolbar visibility is only reconsidered when the
     * orientation really changes.
     */
    public int lastOrientation = Configuration.ORIENTATION_PORTRAIT;
    public int defaultOrientation = -1;
    public HidUserPetalReceiver hidReceiver;
    /**
     * Built once by showForceMessage and kept, so later show and dismiss events act on the same
     * dialog.
     */
    public CustomDialog forceMessageDialog;
    public SendAudioPlayStatusReceiver audioReceiver;

    /**
     * Filled from page scripts through getFirstImage and getTitle. shareWebPage uses it as the
     * shared logo, and pageTitle as the preferred shared title.
     */
    public String pageLogo;
    /**
     * Set when a page is reopened with post data or through reloadWithParams. The next history
     * update whose original URL equals the params URL clears the WebView history, so back no
     * longer returns to entries from before the reopen.
     */
    public boolean reloadPending;
    /**
     * Bound to the thread that constructs the fragment. Bridge calls and the delayed jsBridge
     * check are posted here, and onDestroyView removes anything still queued.
     */
    public Handler uiHandler = new Handler();

    // jsbridge
    public JsPluginManager jsPluginManager;
    /**
     * Looked up in applyParams. setupScreenCast does nothing while it is still null.
     */
    public ScreenCastController screenCastController;

    /**
     * While true, onBackPressed consumes back without navigating, canGoBack reports true, and
     * onPageLoaded leaves the back button as it is.
     */
    public boolean navigationLocked;
    public boolean toolbarForcedHidden;
    public boolean leftButtonCustom;

    public GestureDetector gestureDetector;
    /**
     * Signed distance of the last drag that passed the threshold; isToolbarHidden reads its sign.
     */
    public float scrollOffset = 0;
    /**
     * Cleared on each down event and set by animateToolbar, so one drag gesture moves the title
     * bar at most once.
     */
    public boolean scrolling;
    /**
     * Called for every scroll event, including drags below the threshold.
     */
    public OnScrollListener scrollListener;

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    /**
     * Notified with the fragment's WebView on each scroll step the gesture detector reports.
     */
    public interface OnScrollListener {
        void onScroll(WebView webView);
    }

    /**
     * Kept for other code to fetch through getFragmentListener. This fragment never calls it.
     */
    public interface FragmentListener {
        void fragmentCallBack(String method, String params);
    }

    public FragmentListener getFragmentListener() {
        return fragmentListener;
    }

    public WebViewSearchBar getSearchBar() {
        return searchBar;
    }

    public WebClient getWebClient() {
        return webClient;
    }

    public WebViewerParams getParams() {
        return webViewerParams;
    }

    /**
     * Only onDown and onScroll do any work. Every callback returns false, so the WebView still
     * receives the touches and scrolls the page itself.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Clearing the flag on each new touch lets the next drag move the title bar again.
            scrolling = false;
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!scrolling) {
                try {
                    // Measured from the first event of the gesture, so the distance grows as the
                    // finger moves. For example, a touch down at y=500 and a move to y=560 gives
                    // 60, which is over 44, so the title bar is revealed; a move to y=440 gives
                    // -60, which hides it.
                    float diffY = e2.getY() - e1.getY();
                    if (Math.abs(diffY) <= SCROLL_THRESHOLD) {
                        return false;
                    }
                    scrollOffset = diffY;
                    boolean isToolbarHidden = isToolbarHidden();
                    // animateToolbar sets scrolling, so later events in the same drag skip this
                    // block.
                    animateToolbar(diffY);
                } catch (Exception e) { }
            }
            // Runs whether or not the threshold was passed.
            if (scrollListener != null) {
                scrollListener.onScroll(webClient.getWebView());
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
    };

    /**
     * Called from applyParams. Each call replaces the click listeners of the three title-bar
     * buttons.
     */
    public void bindButtonListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        btnWebHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither a home action nor a home broadcast configured, the WebView goes to
                // its own home page. Otherwise both may fire: an activity started with CLEAR_TOP
                // and SINGLE_TOP, and a broadcast.
                String homeAction = webViewerParams.getHomeAction();
                String homeBroadcastAction = webViewerParams.getHomeBroadcastAction();
                if (StringUtils2.isEmpty(homeAction) && StringUtils2.isEmpty(homeBroadcastAction)) {
                    webClient.goHome();
                    return;
                }

                if (!StringUtils2.isEmpty(homeAction)) {
                    Intent intent = new Intent(webViewerParams.getHomeAction());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                if (!StringUtils2.isEmpty(homeBroadcastAction)) {
                    getActivity().sendBroadcast(new Intent(homeBroadcastAction));
                }

            }
        });

        btnCloseWeb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Inside MainTabActivity, closing is routed through the activity's back handling
                // instead of finishing the tab host.
                if (getActivity() instanceof MainTabActivity) {
                    getActivity().onBackPressed();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Needs bindViews and the WebClient to exist first, because it styles titleBar, hands the
     * title to webClient and starts loading the page. onCreateView calls it once, after
     * setupJsBridge.
     */
    public void applyParams() {
        if (searchBar != null) {
            searchBar.setVisibility(View.GONE);
            searchBar.setBackgroundColor(getResources().getColor(R.color.home_toolbar));
        }
        int toolbarType = webViewerParams.getToolbarType();
        // The toolbar shows when useClientTool is nonzero or toolbarType is neither -1 nor 0. For
        // example, tool 0 with type 2 shows it, and tool 0 with type -1 hides it.
        boolean showToolBar =
                webViewerParams.getUseClientTool() != 0 ||
                        (toolbarType != -1 && toolbarType != 0);
        if (showToolBar) {
            setToolbarVisible(View.VISIBLE);
            // Mode 3 gets a fixed red bar with white text. The check below skips the themed colors
            // for mode 3, so this styling is kept.
            if (webViewerParams.getUseClientTool() == 3) {
                titleBar.setBackgroundColor(Color.parseColor("#f35d4c"));
                btnBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.navigation_red_packet, 0, 0, 0);
                titleText.setTextColor(Color.WHITE);
            }
        } else {
            setToolbarVisible(View.GONE);
        }
        // Every other mode takes the themed background and text color, and the back icon is chosen
        // by the theme mode.
        if (webViewerParams.getUseClientTool() != 3) {
            titleBar.setBackgroundResource(ThemeColors.themedResource(hostActivity, R.drawable.top_toolbar_bg));
            titleText.setTextColor(ThemeColors.themedColor(hostActivity, R.color.CommentTextColor));
            if (ThemeColors.getThemeMode() == 1) {
                btnBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.navigation_img_white, 0, 0, 0);
            } else {
                btnBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.navigation_img_back, 0, 0, 0);
            }
        }
        final String title = webViewerParams.getTitle();
        // Passed to webClient even when null. onPageStarted later shows whatever title webClient
        // holds.
        webClient.setCurrentTitle(title);
        if (title != null) {
            setTitleText(title);
        }
        // The back button starts visible when the front-page flag is 0 and hidden otherwise.
        // onPageLoaded re-evaluates it after each load.
        boolean hideBackBtnOnFirstPage = webViewerParams.getShowBackBtnOnFrontPage() == 0;
        if (hideBackBtnOnFirstPage) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
        boolean showWebHome = webViewerParams.getShowWebHomeBtn() == 1;
        // The home button starts visible only when showWebHomeBtn is 1 and the front-page flag is
        // 0.
        boolean hideHomeBtnOnFirstPage = webViewerParams.getShowWebHomeBtnOnFrontPage() == 0;

        btnWebHome.setImageResource(R.drawable.ibtn_web_home);

        if (showWebHome && hideHomeBtnOnFirstPage) {
            btnWebHome.setVisibility(View.VISIBLE);
        } else {
            btnWebHome.setVisibility(View.GONE);
        }

        bindButtonListeners();

        // A null or blank URL loads the inline HTML instead; otherwise OpenUrlHandler opens the
        // params. reloadPage branches the same way.
        if (webViewerParams.getUrl() == null) {
            String html = webViewerParams.getHtml();
            loadHtml(html);
        } else if (webViewerParams.getUrl().trim().equals("")) {
            String html = webViewerParams.getHtml();
            loadHtml(html);
        } else {
            OpenUrlHandler handler = new OpenUrlHandler(getActivity(), this, webClient, webViewerParams.getUseClientTool());
            handler.openUrl(webViewerParams, false);
        }
        rootView.findViewById(R.id.rlContent).setBackgroundResource(ThemeColors.themedResource(hostActivity, R.color.homeBottomBar));
        // Looked up only after the page load has started. Screen-cast settings that arrive earlier
        // find no controller.
        screenCastController = rootView.findViewById(R.id.screen_control);
    }

    public boolean isToolbarForcedHidden() {
        return toolbarForcedHidden;
    }

    public boolean isHomeButtonShown() {
        return webViewerParams.getShowWebHomeBtn() == 1;
    }

    /**
     * 当前页面是否不是webview首页
     */
    public boolean isForwardPage() {
        // Uses navigationHelper, which stays null until onActivityCreated.
        return !navigationHelper.isHomePage();
    }


    /**
     * Called from onBackPressed and onDestroyView. Clearing the flag keeps the hide from being
     * repeated.
     */
    public void flushPendingRefresh() {
        if (pendingRefresh) {
            AudioPlaybackManager.getInstance().hideWindows();
            pendingRefresh = false;
        }
    }

    /**
     * Sends CLIENT_REFRESH_EVENT with type 0.
     */
    public void refreshWebView() {
        sendRefreshEvent(0);
    }

    /**
     * Reached from the WebClient reload listener and from a back press on a page with post data.
     * Without post data, a WebView that already has a URL simply reloads. With post data, or when
     * nothing is loaded yet, the params are reopened through OpenUrlHandler, and post data also
     * sets reloadPending so the older history is cleared.
     */
    public void reloadPage() {
        if (webViewerParams == null) return;
        if (webViewerParams.getUrl() == null) {
            String html = webViewerParams.getHtml();
            loadHtml(html);
        } else if (webViewerParams.getUrl().trim().equals("")) {
            String html = webViewerParams.getHtml();
            loadHtml(html);
        } else {
            if (StringUtils3.isEmpty(webViewerParams.getPostData()) && (webClient.getWebView().getUrl() != null)) {
                webClient.getWebView().reload();
            } else {
                if (!StringUtils3.isEmpty(webViewerParams.getPostData())) {
                    reloadPending = true;
                }
                OpenUrlHandler handler = new OpenUrlHandler(getActivity(), this, webClient, webViewerParams.getUseClientTool());
                handler.openUrl(webViewerParams, false);
            }
        }
    }

    public void scrollWebToTop() {
        // Triggered by tapping the title bar. It does nothing before the WebClient exists.
        if (webClient != null && webClient.getWebView() != null) {
            webClient.getWebView().scrollTo(0, 0);
        }
    }

    public void updateCloseButton() {
        if (isForwardPage()) {
            btnCloseWeb.setVisibility(View.VISIBLE);
        } else {
            btnCloseWeb.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after the WebClient is built and before the first page loads, so that scripts on
     * that page can already reach androidjsbridge and the page callbacks reach
     * WebAppClientCallback.
     */
    public void setupJsBridge() {
        webClient.getWebView().addJavascriptInterface(new JsInterfaceBridge(), JS_BRIDGE_NAME);
        webClient.setClientListener(new WebAppClientCallback());
    }

    public boolean isToolMode1() {
        return webViewerParams.getUseClientTool() == 1;
    }

    /**
     * Always false unless full-screen scrolling is enabled. After a downward drag (scrollOffset
     * above 0), hidden means GONE. Otherwise the bar also counts as hidden while visible but
     * pushed above its parent, which happens when its top margin is negative.
     */
    private boolean isToolbarHidden() {
        if (isFullScreenEnabled()) {
            if (scrollOffset > 0) {
                return titleBar.getVisibility() == View.GONE;
            } else {
                if (titleBar.getVisibility() == View.VISIBLE) {
                    return titleBar.getTop() < 0;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    private void toggleFullScreen() {
        if (titleBar.getTop() + titleBar.getBottom() > 0) {
            setTopMargin(0);
            try {
                JSONObject data = new JSONObject();
                data.put("stateFlag", 0);
                webClient.sendEventWithData("CLIENT_FULL_SCREEN", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            setTopMargin(-titleBar.getHeight());
            try {
                JSONObject data = new JSONObject();
                data.put("stateFlag", 1);
                webClient.sendEventWithData("CLIENT_FULL_SCREEN", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean isFullScreenEnabled() {
        // Returns false once the activity is invalid, before the params and the configuration are
        // read.
        if (ImageLoader.isActivityInvalid(getActivity())) {
            return false;
        }

        int configMode = webViewerParams.getUseClientTool();
        // All three must hold. For example, fullScreenMode 1 with tool mode 1 in portrait gives
        // true, and turning the device to landscape gives false.
        return fullScreenMode != 0
                && configMode != 0
                && getActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean canGoBack() {
        // True while navigation is locked or before a WebClient exists; otherwise the WebClient's
        // history decides.
        return navigationLocked || webClient == null || webClient.canGoBack();
    }

    @Override
    public void setTitleTextVisible(boolean visible) {
        if (visible) {
            titleText.setVisibility(View.VISIBLE);
            webViewerParams.setUseClientTool(1);
        } else {
            titleText.setVisibility(View.GONE);
            webViewerParams.setUseClientTool(1);
        }
    }

    @Override
    public void setFullScreenMode(int fullScreenMode) {
        this.fullScreenMode = fullScreenMode;
    }

    @Override
    public boolean isFinishing() {
        return super.isFinishing();
    }

    @Override
    public void setClientToolMode(int mode) {
        // Ignored before the views are bound or once the fragment is detached. Only mode 1 shows
        // the toolbar here, while applyParams shows it for any nonzero mode, so mode 3 set through
        // this method hides the bar.
        if (titleBar == null || !isAdded()) {
            return;
        }
        if (webViewerParams != null) {
            webViewerParams.setUseClientTool(mode);
        }
        if (mode == 1) {
            setToolbarVisible(View.VISIBLE);
        } else {
            setToolbarVisible(View.GONE);
        }
    }

    @Override
    public void setTitleArrowState(int status) {
        // Status 0 shows the down arrow and any other value shows the up arrow, both with 8 dp
        // padding.
        if (0 == status) {
            titleText.setCompoundDrawablePadding(DisplayUtils.dipToPx(getActivity(), 8));
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_down, 0);
        } else {
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_up, 0);
            titleText.setCompoundDrawablePadding(DisplayUtils.dipToPx(getActivity(), 8));
        }
    }


    /**
     * Sends a JSON object with the given type, such as {"type":0}, as CLIENT_REFRESH_EVENT. It is
     * dropped when no WebClient exists.
     */
    public void sendRefreshEvent(int type) {
        if (webClient != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("type", type);
                webClient.sendEventWithData("CLIENT_REFRESH_EVENT", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setTitleBarColor(int argb) {
        argb |= ((long) 0x00) << 32;
        // ORing with 0xff000000 forces a fully opaque alpha, so a page color 0x00336699 is drawn
        // as 0xff336699.
        argb = argb | 0xff000000;
        titleBar.setBackgroundColor(argb);
    }

    @Override
    public void setPendingRefresh(boolean pending) {
        pendingRefresh = pending;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Mode 3 colors the status bar the same red as the title bar in applyParams; other modes
        // reset it.
        if (webViewerParams.getUseClientTool() == 3) {
            PageTracker.setStatusBarColor(getActivity(), Color.parseColor("#f35d4c"));
        } else {
            PageTracker.resetStatusBarColor(getActivity());
        }
        // Built here because it wraps the webClient created in onCreateView.
        navigationHelper = new NavigationHelper(webClient);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 执行优先处理请求
        List<BaseHandler> handlerList = jsPluginManager.getHandlers();
        // First pass: the first handler that claims the result through dispatchActivityResult ends
        // the dispatch. Only when no handler claims it does every handler get the general
        // onActivityResult.
        for (BaseHandler handler : handlerList) {
            if (handler.dispatchActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
        for (BaseHandler handler : handlerList) {
            // 通用的
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unregistered in onDestroyView.
        EventRegistry.getInstance().register(this);
        // Cached at attach time and used by the receivers, dialogs and theme code, which may run
        // when getActivity is no longer convenient to call.
        hostActivity = getActivity();
    }

    @Override
    public boolean onBackPressed() {
        if (bottomContainer != null) {
            bottomContainer.setVisibility(View.GONE);
        }
        if (navigationLocked) {
            return true;
        }
        if (navigationHelper.canGoBack()) {
            // 有post数据时重新加载页面,否则网页后退
            if (webViewerParams == null || StringUtils3.isEmpty(webViewerParams.getPostData())) {
                navigationHelper.goBack();
            } else {
                reloadPage();
            }
        } else if (getActivity() instanceof MainTabActivity) {
            getActivity().onBackPressed();
        } else if (!navigationLocked) {
            getActivity().finish();
            return true;
        }
        // Only reached after in-page navigation or MainTabActivity handling. Pending audio windows
        // are hidden and the close button is matched to the new page.
        flushPendingRefresh();
        updateCloseButton();
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;

        // In landscape the toolbar visibility is recomputed with the applyParams rule, and missing
        // params count as shown. In portrait it is only ever shown, never hidden. For example,
        // tool 0 with toolbarType -1 hides the bar in landscape and leaves it as it was after
        // turning back to portrait.
        if (lastOrientation != orientation) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                boolean showToolBar =
                        webViewerParams == null || (
                                webViewerParams.getUseClientTool() != 0
                                        || (
                                        webViewerParams.getToolbarType() != -1 &&
                                                webViewerParams.getToolbarType() != 0));

                if (showToolBar) {
                    titleBar.setVisibility(View.VISIBLE);
                } else {
                    titleBar.setVisibility(View.GONE);
                }
            } else {
                boolean showToolBar =
                        webViewerParams == null || (
                                webViewerParams.getUseClientTool() != 0
                                        || (
                                        webViewerParams.getToolbarType() != -1 &&
                                                webViewerParams.getToolbarType() != 0));
                if (showToolBar) {
                    titleBar.setVisibility(View.VISIBLE);
                }
            }
            lastOrientation = orientation;
        }
    }

    /**
     * Subclasses may return another layout, but it must contain the ids that bindViews and
     * WebClient look up.
     */
    public int getLayoutId() {
        return R.layout.titled_webview_gccx;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold the params under "webViewerParams", as newInstance and
        // attachParams store them. Without them webViewerParams is null and the calls below fail.
        webViewerParams = (WebViewerParams) getArguments().get("webViewerParams");
        // 推送投屏链接
        notifyScreenCastUrl();

        rootView = inflater.inflate(getLayoutId(), container, false);

        // Needed for onShowMessageTip. It is undone in onDestroyView.
        EventBus.getDefault().register(this);
        bindViews(rootView);
        boolean canPull = webViewerParams.isCanPull();
        // The WebClient is built from the same inflated root that bindViews searched, with the
        // pull and cache settings from the params.
        webClient = new WebClient(getActivity(), rootView, canPull, webViewerParams.getCacheMode());
        setupJsBridge();
        webClient.setOnReloadListener(new WebClient.OnReloadListener() {
            @Override
            public void onReload() {
                reloadPage();
            }
        });

        // The bridge is already attached, but bridge calls only look up handlers later on the UI
        // thread, after this manager exists.
        jsPluginManager = new JsPluginManager(getActivity(), webClient);
        jsPluginManager.bindView(rootView);

        // Created before applyParams starts loading, since history callbacks push into it.
        urlHistory = new Stack<String>();
        applyParams();
        // Embedding overrides whatever toolbar visibility applyParams chose, so setEmbedded must
        // be called before the view is created.
        if (embedded && titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
        downloadReceiver = new DownloadFinishedBroadcastReceiver();
        IntentFilter filter = new IntentFilter(AppPaths.DOWNLOAD_ACTION);
        // Registered on the activity, so each receiver must be unregistered in onDestroyView.
        getActivity().registerReceiver(downloadReceiver, filter);
        registerHidReceiver();
        registerAudioReceiver();
        ThemeColors.addListener(this);
        // Hook for subclasses, called once every view and listener is set up.
        onViewBound(rootView);

        // The WebView's touch listener feeds this detector. fullScreenMode is read last, after
        // applyParams.
        gestureDetector = new GestureDetector(gestureListener);
        webClient.getWebView().setOnTouchListener(this);
        webClient.getWebView().setLongClickable(true);
        fullScreenMode = webViewerParams.getFullScreenEnable();
        return rootView;
    }

    public void onViewBound(View rootView) {
    }

    @Override
    public void onDestroyView() {
        AccountManager.getInstance().removeListener(this);
        // Drops queued bridge calls and the delayed jsBridge check so that neither touches views
        // after they are gone.
        uiHandler.removeCallbacksAndMessages(null);
        WebAppFragmentRegistry.getInstance().unregister(this);
        flushPendingRefresh();
        EventBus.getDefault().unregister(this);
        if (jsPluginManager != null) {
            List<BaseHandler> set = jsPluginManager.getHandlers();
            // Gives every non-null bridge handler its destroy call before the WebClient itself is
            // destroyed.
            for (BridgeHandler h : set) {
                if (h != null) {
                    h.destory();
                }
            }
        }
        if (downloadReceiver != null) {
            getActivity().unregisterReceiver(downloadReceiver);
        }
        if (hidReceiver != null) {
            getActivity().unregisterReceiver(hidReceiver);
        }
        if (audioReceiver != null) {
            getActivity().unregisterReceiver(audioReceiver);
        }
        ThemeColors.removeListener(this);
        if (webClient != null) {
            // Destroyed after the receivers are removed, so no broadcast can reach the WebClient
            // afterwards.
            webClient.destroy();
        }
        // Any exception from detaching the floating window is swallowed here, so the rest of the
        // teardown still runs.
        TaskRunner.runSafely(new ThrowingRunnable() {
            @Override
            public void run() throws Throwable {
                ReadSubjectFloatManager.getInstance().detach(hostActivity);
            }
        });

        EventRegistry.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A leave record (type 0) is reported on pause and an enter record (type 1) on resume.
        reportVisit(0);
        webClient.getWebView().onPause();
        List<BaseHandler> set = jsPluginManager.getHandlers();
        for (BaseHandler h : set) {
            if (h != null) {
                h.onShow();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // User-controlled rotation is allowed only when the params permit landscape.
        if (webViewerParams.isCanLandscape()) {
            hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
        // At most one queued refresh is sent per resume. refreshType then goes back to -1, so
        // setRefreshRequest accepts a new type.
        if (needsRefresh) {
            sendRefreshEvent(refreshType);
            needsRefresh = false;
            refreshType = -1;
        }
        reportVisit(1);
        // Registered on every resume and unregistered only in onDestroyView.
        WebAppFragmentRegistry.getInstance().register(this);
        webClient.getWebView().onResume();
        List<BaseHandler> set = jsPluginManager.getHandlers();
        for (BaseHandler h : set) {
            if (h != null) {
                h.onHide();
            }
        }
    }

    /**
     * 上报页面访问记录, type 0 离开, 1 进入
     */
    private void reportVisit(int type) {
        // Guests send nothing. Offline pages (isOffline not 0) report their extra URL instead of
        // the page URL, and either one is normalized first. The signature is the upper-cased
        // Base64 of URL, type, time, puid and a fixed suffix concatenated in that order. The
        // request runs on the shared executor, and any failure is ignored.
        if (!AccountManager.getInstance().isGuest()) {
            String time = DateUtils.getDateTimeMillis(System.currentTimeMillis());
            String puid = AccountManager.getInstance().getAccount().getPuid();
            String pageUrl;
            if (webViewerParams.getIsOffline() == 0) {
                pageUrl = StringUtils2.normalizeUrl(webViewerParams.getUrl());
            } else {
                pageUrl = StringUtils2.normalizeUrl(webViewerParams.getExtraUrl());
            }
            final String requestUrl = ApiUrls.getVisitReportUrl(type, puid, pageUrl, time,
                    Base64Codec.encode(pageUrl + type + time + puid + "YOUR_SIGN_SALT").toUpperCase());
            ExecutorFactory.executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetworkUtils2.requestUrl(requestUrl);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Any value other than VISIBLE, including INVISIBLE, makes the bar GONE.
     */
    private void setToolbarVisible(int visibility) {
        if (visibility == View.VISIBLE) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    private void copyToClipboard(String text) {
        // A null text, such as the URL of a WebView with nothing loaded, does nothing and shows no
        // toast.
        if (text == null) {
            return;
        }
        ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtil.show(getContext(), "复制成功");
    }

    private void reportPage(final String urlPath) {
        // Only the host is needed for the report. A malformed URL or an empty host shows a failure
        // toast; otherwise the report screen opens once the user is logged in, with the puid,
        // "webURL", the host and the full URL.
        String host;
        try {
            host = new URL(urlPath).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            host = null;
        }
        if (CheckUtils.isEmpty(new CharSequence[]{host})) {
            ToastUtil.show(getContext(), "举报失败");
        } else {
            final String reportHost = host;
            AccountManager.getInstance().runWhenLoggedIn(this, new Operation() {
                @Override
                public void operate() {
                    GroupReportLauncher.launch(getContext(), AccountManager.getInstance().getAccount().getPuid(), "webURL", reportHost, urlPath);
                }
            });
        }
    }

    private void setTitleText(String title) {
        // Empty titles are ignored, so the previous title stays. Titles of 8 or more characters
        // use 14 dip and shorter ones 18 dip; for example, a 10-character title is drawn at 14
        // dip.
        if (!StringUtils3.isEmpty(title)) {
            if (title.length() >= 8) {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
            titleText.setText(title);
        }
    }

    private void showForceMessage(String message) {
        // The dialog and its text are set only on the first call. A later message arrives while
        // the dialog already exists and shows the first text again. Touching outside does not
        // cancel it, and back is swallowed, so only an event of type 2 closes it.
        if (forceMessageDialog == null) {
            forceMessageDialog = new CustomDialog(hostActivity);
            forceMessageDialog.setCanceledOnTouchOutside(false);
            forceMessageDialog.setMessageText(message);
            // 屏蔽返回键
            forceMessageDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
                }
            });
        }
        if (!forceMessageDialog.isShowing()) {
            forceMessageDialog.show();
        }
    }

    @Subscribe
    public void onShowMessageTip(ForceOprationMsgEvent forceMsgEvent) {
        // Event type 1 shows the dialog, 2 dismisses it, and other types are ignored.
        if (forceMsgEvent.getEventType() == 1) {
            showForceMessage(forceMsgEvent.getMessage());
        } else if (forceMsgEvent.getEventType() == 2) {
            if (forceMessageDialog != null && forceMessageDialog.isShowing()) {
                forceMessageDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns what the detector returns, which is false from gestureListener, so the
        // WebView still handles the touch.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Besides the visibility, it records useClientTool as 1 or 0 so that full-screen and theme
     * checks agree with the bar. Hiding also resets the bar background according to the theme
     * mode.
     */
    public void setToolbarShown(boolean shown) {
        if (shown) {
            if (titleBar != null) {
                setToolbarVisible(View.VISIBLE);
            }
            if (webViewerParams != null) {
                webViewerParams.setUseClientTool(1);
            }
        } else {
            if (titleBar != null) {
                setToolbarVisible(View.GONE);
                if (ThemeColors.getThemeMode() == 0) {
                    titleBar.setBackgroundResource(R.color.titleBackground);
                } else {
                    titleBar.setBackgroundResource(R.color.titleBackground_n);
                }
            }
            if (webViewerParams != null) {
                webViewerParams.setUseClientTool(0);
            }
        }
    }

    /**
     * The flag is stored as well, so onPageLoaded keeps showing the button after later loads.
     */
    public void setHomeButtonVisible(boolean isVisible) {
        if (isVisible) {
            btnWebHome.setVisibility(View.VISIBLE);
            webViewerParams.setShowWebHomeBtn(1);
        } else {
            btnWebHome.setVisibility(View.GONE);
            webViewerParams.setShowWebHomeBtn(0);
        }
    }

    public void setTitleVisible(boolean isVisible) {
        if (isVisible) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        // Titles arriving before bindViews are dropped.
        if (titleText == null) {
            return;
        }
        setTitleText(title);
    }

    public void sendClientEvent(String event) {
        if (webClient != null) {
            webClient.sendEvent(event);
        }
    }

    public void loadHtml(String html) {
        // null becomes an empty page. Passing no base URL and no history URL loads the markup as
        // data.
        if (html == null) {
            html = "";
        }

        WebView dynamicWebview = webClient.getWebView();
        dynamicWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }


    /**
     * Title order: the title read from the page script, then the title bar text when it is not
     * blank, then the WebView's own title. The source type 25 and the logo from getFirstImage go
     * with it to ForwardHelper.
     */
    private void shareWebPage(WebView webView, String url) {
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(25);
        AttWebPage webPage = new AttWebPage();
        if (!StringUtils3.isBlank(pageTitle)) {
            webPage.setTitle(pageTitle);
        } else {
            String title = webView.getTitle();
            if (titleText != null) {
                title = titleText.getText().toString();
                if (StringUtils3.isBlank(title)) {
                    title = webView.getTitle();
                }
            }
            webPage.setTitle(title);
        }
        webPage.setUrl(url);
        webPage.setLogo(pageLogo);
        sourceData.setAttWebPage(webPage);
        ForwardHelper.forward(hostActivity, sourceData);
    }

    public void dialPhone(String link) {
        // ACTION_DIAL only opens the dialer with the tel: number filled in; it does not place the
        // call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(link)));
    }

    @Override
    public boolean isToolbarHiddenNow() {
        return isToolbarHidden();
    }

    /**
     * 所有handler是否都已准备好
     */
    public boolean allPluginsReady() {
        // False when any non-null handler says it should not handle yet. Null entries are skipped,
        // and an empty handler list counts as ready.
        List<BaseHandler> handlerList = jsPluginManager.getHandlers();
        boolean ready = true;
        for (BaseHandler handler : handlerList) {
            if (handler != null) {
                if (!handler.shouldHandle()) {
                    ready = false;
                }
            }
        }
        return ready;
    }

    public LinearLayout getBottomContainer() {
        return bottomContainer;
    }

    @Override
    public void onScreenCastConfig(String broadcast) {
        setupScreenCast(broadcast);
    }

    /**
     * Set once the page has put its own left button in the title bar: the back button's
     * visibility is then left to the page and no longer changed when a page loads.
     */
    @Override
    public void setLeftButtonCustom(boolean leftButtonCustom) {
        this.leftButtonCustom = leftButtonCustom;
    }

    @Override
    public void setToolbarForcedHidden(boolean toolbarForcedHidden) {
        this.toolbarForcedHidden = toolbarForcedHidden;
    }

    public void setTitleTextColor(int argb) {
        argb |= ((long) 0x00) << 32;
        argb = argb | 0xff000000;
        titleText.setTextColor(argb);
    }

    /**
     * 更多菜单
     *
     * @param anchor
     */
    private void showMoreMenu(View anchor) {
        // The menu labels are also the keys the click listener compares, so a renamed label must
        // be renamed in both places.
        List<String> names = new ArrayList<>();
        names.add("刷新");
        names.add("举报");
        names.add("复制链接");

        PopupMenu menu = new PopupMenu()
                .setBackground(getResources().getDrawable(R.drawable.toolbar_menu_background_r20dp))
                .setItems(names)
                .setOnMenuItemClickListener(new PopupMenu.ItemSelectListener() {
                    @Override
                    public void onMenuItemClick(String text) {
                        if (Objects.equals(text, "刷新")) {
                            getWebClient().getWebView().reload();
                        } else if (Objects.equals(text, "举报")) {
                            reportPage(webClient.getWebView().getOriginalUrl());
                        } else if (Objects.equals(text, "复制链接")) {
                            copyToClipboard(getWebClient().getWebView().getOriginalUrl());
                        }
                    }
                });

        // Drops below the anchor at its end edge, pulled up by 6 dp.
        menu.showAsDropDown(anchor, 0, -DimensionUtil.dipToPx(getContext(), 6), Gravity.END | Gravity.BOTTOM);
    }

    public void bindViews(View rootView) {
        // The layout must contain btnDone and the title bar ids. btnDone is always hidden, and
        // tapping the title bar scrolls the page to the top.
        rootView.findViewById(R.id.btnDone).setVisibility(View.GONE);
        searchBar = rootView.findViewById(R.id.search_bar);
        if (searchBar != null) {
            searchBar.setVisibility(View.GONE);
        }
        titleBar = rootView.findViewById(R.id.title);

        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollWebToTop();
            }
        });
        titleText = titleBar.findViewById(R.id.tvTitle);

        titleLayout = titleBar.findViewById(R.id.rl_title);
        titleIcon = titleBar.findViewById(R.id.ivTitle);

        btnBack = (Button) titleBar.findViewById(R.id.btnBack);
        btnWebHome = titleBar.findViewById(R.id.ibtnWebHome);
        btnCloseWeb = (Button) titleBar.findViewById(R.id.btnCloseWb);
        bottomContainer = rootView.findViewById(R.id.llBottomContainer);
    }

    public void openImage(String url) {
        // Nothing opens while offline. Everything up to the first colon is dropped, so
        // "imgclick:<image url>" passes "<image url>" to RssImageActivity. A URL without a colon
        // is ignored.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            return;
        }
        int index = url.indexOf(":");
        if (index > -1) {
            url = url.substring(index + 1, url.length());
            Intent intent = new Intent(getActivity(), RssImageActivity.class);
            intent.putExtra("imgUrl", url);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.hold);
        }
    }

    @Override
    public void setNavigationLocked(boolean navigationLocked) {
        this.navigationLocked = navigationLocked;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public static WebAppViewerFragment newInstance(WebViewerParams params) {
        // Preferred way to build the fragment, since onCreateView needs the params in its
        // arguments.
        WebAppViewerFragment fragment = new WebAppViewerFragment();
        attachParams(fragment, params);
        return fragment;
    }

    public static void attachParams(Fragment fragment, WebViewerParams params) {
        // Replaces any existing arguments with a bundle holding only the params.
        Bundle bundle = new Bundle();
        bundle.putParcelable("webViewerParams", params);
        fragment.setArguments(bundle);
    }

    public void onPageLoaded(WebView view, String url) {
        // Runs at the end of every onPageFinished. With history, back shows unless navigation is
        // locked or the page owns the left button, and home shows when enabled. On the first page
        // each button is hidden only when its front-page flag is 1.
        if (webClient.canGoBack()) {
            if (!navigationLocked && !leftButtonCustom) {
                btnBack.setVisibility(View.VISIBLE);
            }
            if (webViewerParams.getShowWebHomeBtn() == 1) {
                btnWebHome.setVisibility(View.VISIBLE);
            }
        } else {
            if (webViewerParams.getShowBackBtnOnFrontPage() == 1 && !leftButtonCustom) {
                btnBack.setVisibility(View.GONE);
            }
            if (webViewerParams.getShowWebHomeBtnOnFrontPage() == 1) {
                btnWebHome.setVisibility(View.GONE);
            }
        }
        // A forward page shows the close button only when the params allow it, and returning to
        // the home page always hides it.
        if (isForwardPage()) {
            if (webViewerParams.getShowCloseBtnOnForwardPage() == 1) {
                btnCloseWeb.setVisibility(View.VISIBLE);
            }
        } else if (btnCloseWeb.getVisibility() == View.VISIBLE) {
            btnCloseWeb.setVisibility(View.GONE);
        }
        // The first script reports the page's first image to getFirstImage. The second reads the
        // text of the element 'activity-name' into getTitle; when no such element exists the
        // script fails and pageTitle keeps its old value.
        view.loadUrl("javascript:" + buildFirstImageScript());
        view.loadUrl("javascript:window.androidjsbridge.getTitle(document.getElementById('activity-name').innerText.replace(/(^\\s+)|(\\s+$)/,''));");
    }


    /**
     * On DOWNLOAD_ACTION, the downloaded book named by its ssid plus the extension for its
     * bookType in the external cache directory is opened. Types 6 to 11 go through BookConverter's
     * convert-and-open path. Other types open in CReader when they convert to a CBook, and in
     * ReaderEx4Phone from the file URI otherwise.
     */
    public class DownloadFinishedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AppPaths.DOWNLOAD_ACTION)) {
                webClient.onDownloadFinished();
                Book bookInfo = (Book) intent.getSerializableExtra("bookinfo");
                File file = new File(context.getExternalCacheDir(),
                        bookInfo.ssid + Book.exts[bookInfo.bookType]);
                int type = bookInfo.bookType;
                if (type >= 6 && type <= 11) {
                    String typeName = BookConverter.getBookExtension(type);
                    if (!StringUtils3.isEmpty(typeName)) {
                        BookConverter.convertAndOpen(hostActivity, file, typeName);
                    }
                } else {
                    CBook cbook = BookConverter.toCBook(bookInfo, file);
                    if (cbook != null) {
                        CReader.openBook(hostActivity, cbook);
                    } else {
                        Intent i = new Intent(hostActivity, ReaderEx4Phone.class);
                        i.setAction(Intent.ACTION_VIEW);
                        i.setData(Uri.fromFile(file));
                        hostActivity.startActivity(i);
                    }
                }
            }
        }

    }


    public void setFragmentListener(FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    public void setWebClient(WebClient webClient) {
        this.webClient = webClient;
    }

    public void setRefreshRequest(boolean needRefresh, int refreshType) {
        // Once refreshType is 0 it stays 0 until onResume resets it to -1. For example, (true, 0)
        // followed by (true, 2) still sends 0, while from -1 the calls (true, 2) and then (true,
        // 3) leave 3.
        needsRefresh = needRefresh;
        if (this.refreshType != 0)
            this.refreshType = refreshType;
    }

    public void configureWebClient(int first, int second) {
        webClient.configure(first, second);
    }

    /**
     * Methods marked as JavaScript interfaces are called on a WebView thread, not the UI thread.
     * That is why postNotification only logs there and posts the real work to uiHandler.
     */
    public class JsInterfaceBridge {

        @JavascriptInterface
        public void postNotification(final String name, final String params) {
            CLog.log(name);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ImageLoader.isActivityInvalid(getActivity())) {
                            return;
                        }
                        // Handlers are found by the notification name, and each receives this
                        // fragment, the current params and the title-bar interface before
                        // executing. Unknown names are only logged, and anything thrown inside a
                        // handler is caught so the page keeps running.
                        BaseHandler handler = jsPluginManager.getHandler(name);
                        if (handler != null) {
                            handler.setViewerFragment(WebAppViewerFragment.this);
                            handler.setViewerParams(webViewerParams);
                            handler.setTitleBar((ShelfFragment) WebAppViewerFragment.this);
                            CLog.log(name + " : " + params);
                            handler.execute(params);
                        } else {
                            Log.d("WebAppFragment", "未实现协议:" + name);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void getFirstImage(String url) {
            // Stored as is and read later by shareWebPage.
            pageLogo = url;
        }

        @JavascriptInterface
        public void getTitle(String title) {
            pageTitle = title;
        }
    }

    private String buildFirstImageScript() {
        // Takes the data-src of the first image inside js_content, whose failure is caught. When
        // that yields nothing it falls back to the src of the first image on the page, and it
        // reports only a value that was found.
        return "(function(){ var src;  try{   src = document.getElementById('js_content').getElementsByTagName('img')[0].getAttribute('data-src'); }catch(e){} if(!src){     src = document.getElementsByTagName('img')[0].getAttribute('src');  }  if(src){ androidjsbridge.getFirstImage(src); }})()";
    }

    public class WebAppClientCallback extends WebViewClientListener {
        /**
         * Remembers that the native more-menu and share buttons were added for a page without
         * jsBridge, so a later page that has one can hide the share button again.
         */
        public boolean mShowForward;

        @Override
        @TargetApi(19)
        public void onPageFinished(final WebView view, String url) {
            WebViewerParams viewerParams = webViewerParams;
            if (viewerParams != null) {
                viewerParams.getUrl();
            }

            // evaluateJavascript, used for the delayed check, needs API 19, while onPageLoaded
            // below still runs on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (isFinishing()) {
                    return;
                }
                if (webClient.getPageState() != null) {
                    // 稍后检查页面是否带有jsBridge
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            try {
                                final View btnOperLeft = rootView.findViewById(R.id.btnOperLeft);
                                final View btnOper = rootView.findViewById(R.id.btnOper);

                                if (btnOperLeft.getVisibility() != View.GONE || btnOper.getVisibility() != View.GONE) {
                                    return;
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    view.evaluateJavascript("javascript:window['jsBridge']", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            if (isFinishing()) {
                                                return;
                                            }
                                            // Checked again after the asynchronous script result,
                                            // since the page may have claimed a button in the
                                            // meantime.
                                            if (btnOperLeft.getVisibility() == View.GONE && !btnOperLeft.isClickable() && btnOper.getVisibility() == View.GONE && !btnOper.isClickable()) {
                                                if (StringUtils3.isEqual("null", value)) {
                                                    mShowForward = true;
                                                    // 没js bridge
                                                    final ImageView left = (ImageView) rootView.findViewById(R.id.ivOperLeft);
                                                    left.setImageResource(R.drawable.ic_toolbar_more_24dp);
                                                    btnOperLeft.setVisibility(View.VISIBLE);
                                                    left.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            showMoreMenu(left);
                                                        }
                                                    });

                                                    final ImageView ivOper = rootView.findViewById(R.id.ivOper);
                                                    ivOper.setImageResource(R.drawable.ic_share_24dp);
                                                    btnOper.setVisibility(View.VISIBLE);
                                                    btnOper.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Sharing waits for a logged-in account.
                                                            AccountManager.getInstance().runWhenLoggedIn(WebAppViewerFragment.this, new Operation() {
                                                                @Override
                                                                public void operate() {
                                                                    shareWebPage(view, view.getOriginalUrl());
                                                                }
                                                            });
                                                        }
                                                    });
                                                } else {
                                                    // The page has a bridge. A share button added for an
                                                    // earlier page is hidden again.
                                                    if (mShowForward) {
                                                        btnOper.setVisibility(View.GONE);
                                                    }
                                                    mShowForward = false;
                                                }
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                }
            }

            onPageLoaded(view, url);

        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the title webClient already holds, from the params or the history stack,
            // before the page's own title arrives through onReceivedTitle.
            if (!StringUtils3.isEmpty(webClient.getCurrentTitle())) {
                String title = webClient.getCurrentTitle();
                setTitle(title);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Debug builds load pages despite certificate errors, and all other builds cancel the
            // load.
            if (StudyBuildConfig.DEBUG) {
                handler.proceed();
            } else {
                handler.cancel();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            setTitle(title);
        }

        @Override
        public void onUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.onUpdateVisitedHistory(view, url, isReload);

            // The first history entry for the reopened params URL wipes the older entries, which
            // makes it the new start of the history.
            if (reloadPending && StringUtils3.isEqual(view.getOriginalUrl(), webViewerParams.getUrl())) {
                view.clearHistory();
                reloadPending = false;
            }

            int currentIndex = view.copyBackForwardList().getCurrentIndex();
            // Keeps the stack size at currentIndex + 1. A new page at index == size pushes its
            // title. A jump past the end pads with the top title first: size 2 and index 4 push
            // two copies and then the new title, giving 5. Going back pops down, so size 5 and
            // index 2 pop two, leaving 3.
            if (currentIndex == urlHistory.size()) {
                //前进
                urlHistory.push(webClient.getCurrentTitle());
            } else if (currentIndex > urlHistory.size() && !urlHistory.isEmpty()) {
                String previousUrl = urlHistory.peek();
                for (int i = urlHistory.size(); i < currentIndex; i++) {
                    urlHistory.push(previousUrl);
                }
                //前进
                urlHistory.push(webClient.getCurrentTitle());
            } else {
                //后退
                for (int i = urlHistory.size() - 1; i > currentIndex; i--) {
                    if (!urlHistory.empty()) urlHistory.pop();
                }
            }
        }

        @Override
        public void onGoBackOrForward(int steps) {
            super.onGoBackOrForward(steps);
            // Only backward steps are handled here. Each step pops one title and the new top
            // becomes webClient's title; popping past an empty stack is caught and only logged.
            if (steps < 0) {
                // 后退
                try {
                    for (int i = 0; i < -steps; i++) {
                        urlHistory.pop();
                    }
                    if (!urlHistory.empty()) {
                        webClient.setCurrentTitle(urlHistory.peek());
                    }
                } catch (EmptyStackException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Load errors are logged and change nothing in the UI.
            CommitLogger.log("received error errorCode=%d, decripiton=%s, failingUrl=%s", errorCode, description, failingUrl);
        }

        @Override
        public boolean onOverridUrlLoading(WebView view, String url) {
            // Returning true consumes the URL, while false lets the WebView load it. Bridge, tel:
            // and imgclick URLs are consumed, mailto: is left to the WebView, http, https and ftp
            // load normally, and any other scheme is consumed and dropped.
            String scheme = Uri.parse(url).getScheme();
            if (url.startsWith(JSBRIDGE_PREFIX)) {
                if(url.contains(NOTIFICATION_READY)) {
                    view.loadUrl("javascript:jsBridge.setDevice('android')");
                }
                return true;
            } else if (url.startsWith("tel:")) {
                dialPhone(url);
                return true;
            } else if (url.startsWith("mailto:")) {//发邮件

                return false;
            } else if (url.startsWith("imgclick")) {//查看大图
                openImage(url);
                return true;
            } else {
                if (
                        "http".equalsIgnoreCase(scheme) ||
                                "https".equalsIgnoreCase(scheme) ||
                                "ftp".equalsIgnoreCase(scheme)) {
                    return false;
                }
                return true;
            }
        }

    }


    public void openUri(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Without an app that can view the URI, only a toast is shown; otherwise the app is
            // started in a new task, and any exception is logged.
            if (intent.resolveActivity(hostActivity.getPackageManager()) == null) {
                ToastUtils2.showToast(hostActivity, "没有打开的应用");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                hostActivity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class SendAudioPlayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving without a WebClient or after the fragment is detached are
            // dropped. A PlayStatus extra is sent to the page as JSON under CLIENT_AUDIO_STATE,
            // and a missing extra sends nothing.
            if (webClient == null || !isAdded()) {
                return;
            }
            PlayStatus status = intent.getParcelableExtra("status");
            if (status != null) {
                dispatchEvent("CLIENT_AUDIO_STATE", GsonHelper.getGson().toJson(status));
            }
        }
    }

    protected void registerAudioReceiver() {
        // Registers on hostActivity, so it must run after onAttach. onDestroyView unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AUDIO_STATUS_ACTION);
        audioReceiver = new SendAudioPlayStatusReceiver();
        hostActivity.registerReceiver(audioReceiver, filter);
    }

    public class HidUserPetalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Tells the page to dismiss its mask when HIDE_DIALOG_ACTION is broadcast, unless the
            // fragment has no WebClient or is detached.
            if (webClient == null || !isAdded()) {
                return;
            }
            webClient.sendEvent("CLIENT_DISMISS_MASK");
        }
    }

    private void registerHidReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HIDE_DIALOG_ACTION);
        hidReceiver = new HidUserPetalReceiver();
        hostActivity.registerReceiver(hidReceiver, filter);
    }

    private void applyTheme() {
        // Called through onThemeChanged. It repaints the content background, and every mode except
        // the red mode 3 also gets the themed title bar, text color and back icon, before the page
        // is sent NIGHT_MODE_EVENT with MODE_KEY chosen from AppSettings.nightMode.
        rootView.findViewById(R.id.rlContent).setBackgroundResource(
                ThemeColors.themedResource(hostActivity, R.color.homeBottomBar));
        if (webViewerParams.getUseClientTool() != 3) {
            titleBar.setBackgroundResource(ThemeColors.themedResource(hostActivity, R.drawable.top_toolbar_bg));
            titleText.setTextColor(ThemeColors.themedColor(hostActivity, R.color.CommentTextColor));
            if (ThemeColors.getThemeMode() == 0) {
                btnBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.navigation_img_white, 0, 0, 0);
            } else {
                btnBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.navigation_img_back, 0, 0, 0);
            }
        }

        //Send Event
        try {
            JSONObject json = new JSONObject();
            if (AppSettings.nightMode == 1) {
                json.put(MODE_KEY, "");
            } else {
                json.put(MODE_KEY, NIGHT_MODE_VALUE);
            }
            webClient.sendEventWithData(NIGHT_MODE_EVENT, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启投屏功能
     */
    private void startScreenCast() {
        if (webViewerParams != null && webViewerParams.getScreenCastEnable() == 1) {
            RequestSender.getInstance().sendJsonForType(getContext(), 2);
        }
    }

    /**
     * 推送链接
     */
    private void notifyScreenCastUrl() {
        // Pushes the params URL with type 2, only when the params enable screen cast.
        if (webViewerParams != null && webViewerParams.getScreenCastEnable() == 1) {
            RequestSender.getInstance().sendJsonWebviewUrl(getContext(), webViewerParams.getUrl(), 2);
        }
    }

    /**
     * 解析投屏参数
     *
     * @param params
     */
    private void setupScreenCast(final String params) {
        try {
            // Reads "enabled" from the page's JSON; invalid JSON is caught and leaves the
            // controller unchanged. The controller shows only when enabled is 1 and RequestSender
            // is in mode 1. Its buttons resend the original JSON with a direction code: center
            // sends -1 and -1, down sends 0 with the step, up sends 1 with the step.
            int enabled = new JSONObject(params).optInt("enabled");
            if (screenCastController != null) {
                final RequestSender manager = RequestSender.getInstance();
                if (enabled == 1 && manager.getMode() == 1) {
                    screenCastController.setVisibility(View.VISIBLE);
                    screenCastController.setOnOptionListener(new ScreenCastController.OptionListener() {
                        @Override
                        public void center() {
                            manager.sendJsonData(getContext(), params, -1, -1);
                        }

                        @Override
                        public void down(int step) {
                            manager.sendJsonData(getContext(), params, 0, step);
                        }

                        @Override
                        public void up(int step) {
                            manager.sendJsonData(getContext(), params, 1, step);
                        }
                    });
                } else {
                    screenCastController.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean setTopMargin(int topMargin) {
        boolean partlyHidden = false;
        boolean negative;
        if (topMargin >= 0) {
            topMargin = 0;
            negative = false;
        } else {
            negative = true;
        }

        if (topMargin <= -titleBar.getHeight()) {
            topMargin = -titleBar.getHeight();
        } else {
            partlyHidden = negative;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        mlp.topMargin = topMargin;
        titleBar.setLayoutParams(mlp);
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        if (topMargin + titleBar.getHeight() / 2 < 0) { // >50%的toolbar被隐藏
            if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getActivity().getWindow().setAttributes(attrs);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        } else {
            if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().setAttributes(attrs);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
        return partlyHidden;
    }

    public void dispatchEvent(String event, String params) {
        // Events are dropped when no WebClient exists.
        if (webClient == null) {
            return;
        }
        webClient.sendEventWithData(event, params);
    }

    private void animateToolbar(float diffY) {
        // Does nothing unless full-screen scrolling is enabled. A downward drag with the bar gone
        // clears window full screen, slides the bar in and tells the page stateFlag 0. An upward
        // drag with the bar visible does the reverse and sends stateFlag 1. A bar already in the
        // target state is left alone.
        scrolling = true;
        if (isFullScreenEnabled()) {
            if (diffY > 0) {
                if (titleBar.getVisibility() == View.GONE) {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getActivity().getWindow().setAttributes(attrs);
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_alpha_in_top);
                    titleBar.startAnimation(animation);
                    titleBar.setVisibility(View.VISIBLE);
                    try {
                        JSONObject data = new JSONObject();
                        data.put("stateFlag", 0);
                        webClient.sendEventWithData("CLIENT_FULL_SCREEN", data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (titleBar.getVisibility() == View.VISIBLE) {
                WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getActivity().getWindow().setAttributes(attrs);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_alpha_in_bottom);
                titleBar.startAnimation(animation);
                titleBar.setVisibility(View.GONE);
                try {
                    JSONObject data = new JSONObject();
                    data.put("stateFlag", 1);
                    webClient.sendEventWithData("CLIENT_FULL_SCREEN", data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private int interpolate(int t, int b, int c, int d) {
        return c * (t - b) / -d + b;
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * The work is posted to the UI thread and skipped once the fragment is finishing.
     * reloadPending is set, and the params are replaced even with null, before the null check, so
     * the next matching history entry clears the previous page's history.
     */
    public void reloadWithParams(final WebViewerParams params) {
        if (webClient == null) {
            return;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                reloadPending = true;
                webViewerParams = params;
                if (webViewerParams == null) {
                    return;
                }
                OpenUrlHandler handler = new OpenUrlHandler(getActivity(), WebAppViewerFragment.this, webClient, webViewerParams.getUseClientTool());
                handler.openUrl(webViewerParams, false);
            }
        });

    }
}

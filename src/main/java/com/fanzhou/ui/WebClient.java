/*
 * Wraps one WebView for a host activity. The constructor finds or adds the view, applies settings,
 * and installs a loading indicator and the inner PageClient and PageChromeClient. Those clients
 * update pageState, currentTitle and the loading view, then forward each callback to
 * clientListener. All calls into the page go through triggerJs and loadJs, which reach the main
 * thread through runOnUi. A file input stores a callback in fileCallback and then starts the
 * system picker; the page receives its file only when that callback is answered. After destroy,
 * the destroyed flag turns navigation, script and param calls into no-ops.
 */
package com.fanzhou.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.ui2.WebViewClientListener;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.fanzhou.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Host of the app's web pages and their js bridge. The app sets at start the suffix that its
 * web views add to the system user agent.
 * <p>
 * The client holds one WebView (found in the given layout, else created), passes page callbacks
 * on to its {@link WebViewClientListener} and sends events to the page through
 * {@code jsBridge.trigger(name, data)}.
 */
public class WebClient {
    /**
     * Read in setupSettings when each WebClient is built, so it must be set beforehand; changing
     * it later leaves existing views' user agents unchanged.
     */
    public static String userAgentSuffix;

    public static final String PAGE_LOADING = "loading";
    public static final String PAGE_LOADED = "loaded";
    /**
     * The request code of the file picker, answered by FileInputHandler.REQUEST_CODE_FILE_CHOOSER.
     */
    public static final int FILE_CHOOSER_REQUEST = 12;

    public interface OnReloadListener {
        void onReload();
    }

    public Activity activity;
    public WebView webView;
    public View loadingView;
    public WebViewClientListener clientListener;
    public OnReloadListener onReloadListener;
    /**
     * Answered once per pick with the chosen Uri or null; openFileChooser answers null and clears
     * it when the picker cannot start.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * The file the camera intent was told to write. It is assigned only in createCameraIntent, so
     * after a pick without the camera it still names the previous file.
     */
    public String cameraFilePath;
    public String currentTitle;
    /**
     * {@link #PAGE_LOADING} or {@link #PAGE_LOADED}; null before the first page and after a page
     * that failed to load (offline).
     */
    public String pageState;
    public WebViewerParams webViewerParams = new WebViewerParams();
    /**
     * Set once by destroy; navigation, goHome, loadJs and getWebViewerParams check it before
     * touching the WebView.
     */
    public boolean destroyed;
    /**
     * Bound to the main looper, so runOnUi can post view work from any thread; destroy empties it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Hosts the WebView of the activity's content view, or a new one added to it.
     */
    public WebClient(Activity activity) {
        // android.R.id.content holds the activity's layout, so the search covers the whole screen;
        // pull to refresh is off and the cache mode is the default.
        this(activity, activity.findViewById(android.R.id.content), false, WebSettings.LOAD_DEFAULT);
    }

    /**
     * Hosts the first WebView inside rootView (a new one is added to rootView when it holds none).
     * With canPull, a SwipeRefreshLayout around the WebView reloads the page when pulled.
     */
    public WebClient(Activity activity, View rootView, boolean canPull, int cacheMode) {
        this.activity = activity;
        webView = findWebView(rootView);
        // A new WebView is attached only when rootView can hold children; otherwise it is created
        // but not added anywhere.
        if (webView == null) {
            webView = new WebView(activity);
            if (rootView instanceof ViewGroup) {
                ((ViewGroup) rootView).addView(webView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        setupSettings(cacheMode);
        // Runs after webView is set, because it may add its progress bar inside the WebView.
        setupLoadingView(rootView);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new PageChromeClient());
        // Downloads are not handled in the page; the URL goes to whatever app the system picks for
        // it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                openInSystem(url);
            }
        });
        // Only a SwipeRefreshLayout that is the WebView's direct parent is wired up; in any other
        // layout canPull has no effect.
        if (webView.getParent() instanceof SwipeRefreshLayout) {
            final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) webView.getParent();
            refreshLayout.setEnabled(canPull);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is dismissed at once, and reload() then handles the actual
                    // reloading.
                    refreshLayout.setRefreshing(false);
                    reload();
                }
            });
        }
    }

    /**
     * Searches depth first in child order, so the first WebView in layout order wins over any
     * later one.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupSettings(int cacheMode) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(cacheMode);
        // Example: a system agent "Mozilla/5.0 ... Mobile" and suffix "xyz" give "Mozilla/5.0 ...
        // Mobile xyz"; a null agent gives just "xyz", and an empty suffix leaves the agent
        // unchanged.
        String agent = settings.getUserAgentString();
        if (!TextUtils.isEmpty(userAgentSuffix)) {
            agent = (agent == null ? "" : agent + " ") + userAgentSuffix;
            settings.setUserAgentString(agent);
        }
    }

    /**
     * The layout's viewLoading is the loading view; without one a thin progress bar is laid over
     * the top of the WebView.
     */
    private void setupLoadingView(View rootView) {
        if (rootView != null) {
            // A view with id viewLoading in the layout is used as is, whatever its type.
            loadingView = rootView.findViewById(R.id.viewLoading);
        }
        if (loadingView == null) {
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            // 3 dp in pixels: 3 at density 1 and 9 at density 3; at density 0.3 it rounds down to
            // 0, which Math.max raises to 1.
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            // WebView is an AbsoluteLayout, so these params pin the bar to its top-left corner,
            // across its full width.
            webView.addView(bar, new AbsoluteLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Math.max(height, 1), 0, 0));
            loadingView = bar;
        }
        // Starts hidden; PageClient shows it when a page starts.
        loadingView.setVisibility(View.GONE);
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Starts intent from the activity that hosts the page.
     */
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The view that takes keyboard input for the page.
     */
    public View getContentView() {
        return webView;
    }

    public void setWebViewClientListener(WebViewClientListener listener) {
        this.clientListener = listener;
    }

    public void setClientListener(WebViewClientListener listener) {
        this.clientListener = listener;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.onReloadListener = listener;
    }

    /**
     * Sets the cache mode and the text zoom (in percent) of the page.
     */
    public void configure(int cacheMode, int textZoom) {
        webView.getSettings().setCacheMode(cacheMode);
        // A zoom of 0 or below leaves the current zoom, so callers can change only the cache mode.
        if (textZoom > 0) {
            webView.getSettings().setTextZoom(textZoom);
        }
    }

    // ---- loading ----

    public void loadUrl(String url) {
        // The requested URL is recorded so getWebViewerParams has one before the WebView reports
        // its own.
        webViewerParams.setUrl(url);
        webView.loadUrl(url);
    }

    public void openUrl(String url, String title, Map<String, String> extraHeaders) {
        // A null title keeps the current one, and a null header map uses the single-argument load.
        if (title != null) {
            setCurrentTitle(title);
        }
        webViewerParams.setUrl(url);
        if (extraHeaders == null) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, extraHeaders);
        }
    }

    /**
     * Method 1 posts postData (form encoded) to url; other methods load it with the headers.
     * A post carries no extra headers: WebView's postUrl takes none.
     */
    public void openUrl(String url, String title, int method, String postData, Map<String, String> extraHeaders) {
        // Any method other than 1 falls back to the plain load with headers.
        if (method != 1) {
            openUrl(url, title, extraHeaders);
            return;
        }
        if (title != null) {
            setCurrentTitle(title);
        }
        webViewerParams.setUrl(url);
        byte[] body;
        try {
            // Null post data sends an empty body; otherwise the text is UTF-8 encoded, so
            // "a=1&b=2" becomes 7 bytes.
            body = postData == null ? new byte[0] : postData.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            body = postData.getBytes();
        }
        webView.postUrl(url, body);
    }

    public void refresh() {
        // Always reloads the WebView directly and skips onReloadListener, unlike reload.
        webView.reload();
    }

    /**
     * Reloads through the host's reload listener when one is set (it knows the page's post data
     * and html), else reloads the WebView.
     */
    public void reload() {
        if (onReloadListener != null) {
            onReloadListener.onReload();
        } else {
            webView.reload();
        }
    }

    public String getPageState() {
        return pageState;
    }

    public void destroy() {
        // A second call returns at once, so destroy can be called from more than one teardown
        // path.
        if (destroyed) {
            return;
        }
        destroyed = true;
        // Pending posts are dropped and the clients detached first, so no queued script or late
        // page callback reaches the destroyed view.
        mainHandler.removeCallbacksAndMessages(null);
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        // The view leaves its parent before WebView.destroy.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    // ---- navigation ----

    public boolean canGoBack() {
        // Reads false after destroy without touching the WebView.
        return !destroyed && webView.canGoBack();
    }

    public void goBack() {
        if (canGoBack()) {
            webView.goBack();
            // The listener hears -1 only when a step back was actually taken.
            if (clientListener != null) {
                clientListener.onGoBackOrForward(-1);
            }
        }
    }

    /**
     * Goes back to the first page of the history.
     */
    public void goHome() {
        if (destroyed) {
            return;
        }
        WebBackForwardList list = webView.copyBackForwardList();
        // The current index is how many entries lie behind the page. At index 3 steps is -3 and
        // the WebView jumps to entry 0; at index 0 steps is 0 and nothing happens.
        int steps = -list.getCurrentIndex();
        if (steps < 0 && webView.canGoBackOrForward(steps)) {
            webView.goBackOrForward(steps);
            if (clientListener != null) {
                clientListener.onGoBackOrForward(steps);
            }
        }
    }

    public void goBackHome() {
        goHome();
    }

    // ---- title and params ----

    public String getCurrentTitle() {
        return currentTitle;
    }

    public void setCurrentTitle(String title) {
        this.currentTitle = title;
    }

    /**
     * A title the page set through the bridge; it stands until the next page's title.
     */
    public void setWebTitle(String title) {
        // The title goes both to currentTitle and to the params; the next onReceivedTitle replaces
        // currentTitle.
        setCurrentTitle(title);
        webViewerParams.setTitle(title);
    }

    /**
     * The params of the page shown: its url and title.
     */
    public WebViewerParams getWebViewerParams() {
        // Uses the WebView's own URL when it has one, so redirects and in-page navigation are
        // included; the title always comes from currentTitle, which is null before any title
        // arrives.
        if (!destroyed && webView.getUrl() != null) {
            webViewerParams.setUrl(webView.getUrl());
        }
        webViewerParams.setTitle(currentTitle);
        return webViewerParams;
    }

    // ---- loading view and messages ----

    public void showLoading() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // An indeterminate bar ignores onProgressChanged until the next onPageStarted
                // makes it determinate again.
                if (loadingView instanceof ProgressBar) {
                    ((ProgressBar) loadingView).setIndeterminate(true);
                }
                loadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the loading view with msg; the text shows when the loading view is a TextView.
     */
    public void showLoading(final String msg) {
        // The text is set before showLoading runs; from a background thread both are posted to the
        // main handler and run in that order.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (loadingView instanceof android.widget.TextView) {
                    ((android.widget.TextView) loadingView).setText(msg);
                }
            }
        });
        showLoading();
    }

    public void hideLoading() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Like the other view changes, this goes through runOnUi so it can be called from
                // any thread.
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows msg as a toast, hiding the loading view first when hideLoading is set.
     */
    public void showMessage(final String msg, boolean hideLoading) {
        if (hideLoading) {
            // Hiding happens even when msg is empty, so showMessage(null) only hides the loading
            // view.
            hideLoading();
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Skips the toast when the activity is finishing, since a posted runnable may run
                // after the screen starts to close.
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void showMessage(String msg) {
        // Hides the loading view by default.
        showMessage(msg, true);
    }

    /**
     * A screenshot's cover image is saved: capture follows, so the loading view stays.
     */
    public void onImageSaved() {
        showLoading();
    }

    public void onImageLoadFailed() {
        // Like onDownloadFinished, this ends the wait that showLoading started.
        hideLoading();
    }

    public void onDownloadFinished() {
        hideLoading();
    }

    // ---- js bridge ----

    /**
     * Runs script in the page (on the main thread); dropped once the client is destroyed.
     */
    public void loadJs(final String script) {
        // Empty or null scripts are dropped before anything is posted.
        if (TextUtils.isEmpty(script)) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable, because destroy can run between posting and
                // running.
                if (destroyed) {
                    return;
                }
                // evaluateJavascript exists from KitKat on; older versions run the script as a
                // javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl("javascript:" + script);
                }
            }
        });
    }

    /**
     * Runs the option script the page gave to a native button.
     */
    public void handleOption(String option) {
        // The option text is run as script exactly as the page gave it.
        loadJs(option);
    }

    /**
     * Triggers name on the page's jsBridge. data goes in unquoted, so it must be a JS literal
     * (a JSON object, a number); a null data triggers the name alone.
     */
    public void triggerJs(String name, String data) {
        // Example: name "pageShow" with data {"a":1} runs jsBridge.trigger('pageShow', {"a":1});
        // with null data it runs jsBridge.trigger('pageShow'); text data needs its own quotes,
        // such as 'ok'.
        if (data == null) {
            loadJs(String.format("jsBridge.trigger('%s')", name));
        } else {
            loadJs(String.format("jsBridge.trigger('%s', %s)", name, data));
        }
    }

    /**
     * This and the methods below are other names for triggerJs with the same formatting; the ones
     * that take only a name pass null data.
     */
    public void sendEventWithData(String event, String data) {
        triggerJs(event, data);
    }

    public void callJs(String name, String data) {
        triggerJs(name, data);
    }

    public void callbackJs(String name, String data) {
        triggerJs(name, data);
    }

    public void notifyJs(String name, String data) {
        triggerJs(name, data);
    }

    public void invokeJsCallback(String name, String data) {
        triggerJs(name, data);
    }

    public void sendEvent(String event) {
        triggerJs(event, null);
    }

    public void fireEvent(String event) {
        triggerJs(event, null);
    }

    public void sendResult(String name, String data) {
        triggerJs(name, data);
    }

    public void notifyProtocol(String name) {
        triggerJs(name, null);
    }

    // ---- file chooser ----

    public ValueCallback<Uri> getFileCallback() {
        return fileCallback;
    }

    public void setFileCallback(ValueCallback<Uri> fileCallback) {
        this.fileCallback = fileCallback;
    }

    public String getCameraFilePath() {
        return cameraFilePath;
    }

    /**
     * Opens the system picker for type (any file when empty); an image type also offers the
     * camera, whose photo goes to getCameraFilePath(). The result comes back to
     * FileInputHandler.onActivityResult.
     */
    public void openFileChooser(String type) {
        // The picker offers only openable content, and an empty or null type allows any file.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(TextUtils.isEmpty(type) ? "*/*" : type);
        // A null title gives the system's default chooser title.
        Intent chooser = Intent.createChooser(pick, null);
        if (type != null && type.startsWith("image")) {
            Intent camera = createCameraIntent();
            if (camera != null) {
                // EXTRA_INITIAL_INTENTS lists the camera beside the pickers in the chooser.
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        try {
            activity.startActivityForResult(chooser, FILE_CHOOSER_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
            // If the chooser cannot start, the pending callback is answered with null and cleared,
            // so the page's file input is not left waiting.
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        }
    }

    private Intent createCameraIntent() {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to the cache folder.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        // The millisecond timestamp keeps file names distinct between picks.
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Uri output;
        try {
            output = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".appFileProvider", file)
                    : Uri.fromFile(file);
        } catch (Exception e) {
            // No file provider for this folder: the picker opens without the camera.
            e.printStackTrace();
            return null;
        }
        // Recorded only after the URI is built, so a failed provider lookup leaves the previous
        // path in place.
        cameraFilePath = file.getAbsolutePath();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write to the content URI.
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return camera;
    }

    // ---- helpers ----

    private void openInSystem(String url) {
        // Failures, such as no app for the URL's scheme, are printed and otherwise ignored.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runOnUi(Runnable runnable) {
        // On the main thread the runnable runs inline, in order with the caller. From other
        // threads it is posted and runs later, and it is dropped if destroy clears the handler
        // first.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Page callbacks: keeps the page state and loading view, then hands on to the listener.
     */
    public class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL; with no listener, every URL
            // loads in place.
            return clientListener != null && clientListener.onOverridUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each start resets a progress bar to determinate at 0, undoing any showLoading that
            // made it indeterminate.
            pageState = PAGE_LOADING;
            if (loadingView instanceof ProgressBar) {
                ((ProgressBar) loadingView).setIndeterminate(false);
                ((ProgressBar) loadingView).setProgress(0);
            }
            loadingView.setVisibility(View.VISIBLE);
            if (clientListener != null) {
                clientListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // After onReceivedError has cleared the state, it stays null here, so a failed page is
            // never marked loaded.
            if (pageState != null) {
                pageState = PAGE_LOADED;
            }
            loadingView.setVisibility(View.GONE);
            if (clientListener != null) {
                clientListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Offline or unreachable server: the page stays as the WebView's error page.
            pageState = null;
            loadingView.setVisibility(View.GONE);
            if (clientListener != null) {
                clientListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (clientListener != null) {
                clientListener.onReceivedSslError(view, handler, error);
            } else {
                // With no listener, every SSL error cancels the load.
                handler.cancel();
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Forwards each history update, including reloads, so the listener can track the URL.
            if (clientListener != null) {
                clientListener.onUpdateVisitedHistory(view, url, isReload);
            }
        }
    }

    /**
     * Chrome callbacks: title, load progress and the page's file inputs.
     */
    public class PageChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page's title replaces any title set through openUrl or setWebTitle.
            currentTitle = title;
            if (clientListener != null) {
                clientListener.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress moves only a determinate ProgressBar; a custom loading view gets no
            // progress.
            if (loadingView instanceof ProgressBar && !((ProgressBar) loadingView).isIndeterminate()) {
                ((ProgressBar) loadingView).setProgress(newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Adapts the array callback of this API to the single-Uri fileCallback that the shared
            // picker path answers; a null pick is passed on as null.
            fileCallback = new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri value) {
                    filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                }
            };
            String[] types = fileChooserParams.getAcceptTypes();
            // Only the first accept type decides the picker's filter; none means any file.
            WebClient.this.openFileChooser(types != null && types.length > 0 ? types[0] : null);
            // Returning true tells the WebView that the chooser is handled and the callback will
            // be answered.
            return true;
        }

        /**
         * The file input callback of WebViews before Android 5.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Older WebViews hand over the single-Uri callback directly, so it is stored as is;
            // capture is not read.
            fileCallback = uploadMsg;
            WebClient.this.openFileChooser(acceptType);
        }
    }
}

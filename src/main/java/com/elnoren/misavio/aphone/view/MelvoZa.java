/*
 * Shows one course card in a WebView. The class, course and knowledge ids are copied into the
 * CardWebBridge as they are set. setSourceId then builds the card URL, reports that loading has
 * started and fetches the page on a new thread. It offers the reply to ApiCallbackHost first and,
 * unless the host reports it handled, loads the body as HTML on the main thread against the card
 * URL. handleNativeApi routes the page's "nativeapi:" calls to that bridge by their cmd, and the
 * static getters expose the handler, listener, bridge and hosting Activity.
 */
package com.elnoren.misavio.aphone.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;
import app.melvoza.CardWebBridge;
import app.ui.invite.CardResultCallback;
import app.ui.invite.CardWebChromeClient;
import app.ui.invite.MelvoZaClient;

import com.elnoren.misavio.common.model.Card;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程章节里的一张卡片：显示卡片网页，页面通过 "nativeapi:" 链接调用本地功能（播放、做作业），
 * 加载完成时通知 LoadingListener。卡片页由服务器按章节与卡片序号给出，要求验证时打开验证码界面。
 */
public class MelvoZa extends WebView {
    public static final String TAG = "MelvoZa";

    /**
     * Told when the card starts (true) and ends (false) loading.
     */
    public interface LoadingListener {
        void onload(boolean load);
    }

    public View loadingView;
    public LoadingListener loadingListener;
    public CardWebBridge jsBridge;
    /**
     * Bound to the main looper, so the Runnable posted from the fetch thread in setSourceId runs
     * where WebView calls are allowed.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    public Card card;
    public String knowledgeId;
    public String clazzId;
    public String courseId;
    public String control;
    public String comeFrom;
    public int isMirror;
    public int sourceId;

    public MelvoZa(Context context) {
        super(context);
        init();
    }

    public MelvoZa(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MelvoZa(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // init runs from every constructor, so jsBridge is never null when the id setters below
        // write into it.
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        jsBridge = new CardWebBridge(getContext());
        setWebViewClient(new MelvoZaClient(this));
        setWebChromeClient(new CardWebChromeClient(this));
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    /**
     * Sets both the view's copy and the bridge's copy; assigning the public field directly would
     * leave jsBridge holding the old id.
     */
    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
        jsBridge.knowledgeId = knowledgeId;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
        jsBridge.clazzId = clazzId;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
        jsBridge.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * Read only when setSourceId builds the URL, so it must be set before that call; it is never
     * copied into the bridge.
     */
    public void setControl(String control) {
        this.control = control;
    }

    /**
     * Passed to bridge.play by handleNativeApi rather than stored in the bridge.
     */
    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setIsMirror(int isMirror) {
        this.isMirror = isMirror;
        jsBridge.mirrorMode = isMirror;
    }

    /**
     * Loads the card of this order in the knowledge from the server.
     */
    public void setSourceId(int sourceId) {
        // clazzId, courseId, knowledgeId and control are read here, so their setters must run
        // before this one.
        this.sourceId = sourceId;
        final String url = ApiUrls.cardsUrl(clazzId, courseId, knowledgeId, sourceId, 1, control);
        // The bridge gets the same URL that the page is later loaded against.
        jsBridge.pageUrl = url;
        // The start of loading is reported on the caller's thread; a null listener is skipped here
        // and in the failure branch below.
        if (loadingListener != null) {
            loadingListener.onload(true);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; a null body is the only case in which this method
                // tells the listener that loading ended.
                final String body = NetworkUtils2.request(url);
                // A verification demand goes to the verify screen; a page is shown.
                if (body != null && ApiCallbackHost.handleResponse(parseJson(body), getContext(),
                        new CardResultCallback(MelvoZa.this))) {
                    // When ApiCallbackHost reports the reply handled, nothing is posted, so no
                    // page is loaded and the listener gets no further call from here. For an HTML
                    // body parseJson gives null, and that null is what the host receives.
                    return;
                }
                // Back on the main thread, where WebView methods must be called.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (body == null) {
                            if (loadingListener != null) {
                                loadingListener.onload(false);
                            }
                            return;
                        }
                        // The card URL is the base, so relative links in the HTML resolve against
                        // it; no history URL is given.
                        loadCard(body, url, null);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns an object only when the trimmed body starts with "{" and parses. An HTML page or
     * malformed JSON gives null instead of throwing, e.g. "  <html>" gives null and " {"a":1} "
     * gives an object.
     */
    private static JSONObject parseJson(String body) {
        String text = body.trim();
        if (!text.startsWith("{")) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Shows the card's html, its relative links resolved against baseUrl.
     */
    public void loadCard(String html, String baseUrl, String historyUrl) {
        loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", historyUrl);
    }

    /**
     * Runs a "nativeapi:" call of the page, a JSON object whose "cmd" names it: "play" opens the
     * media it describes, "dowork" the work page; others are logged.
     */
    public void handleNativeApi(String api, CardWebBridge bridge) throws JSONException {
        // A non-JSON api string throws JSONException to the caller; a missing cmd becomes the
        // empty string from optString and is only logged.
        JSONObject json = new JSONObject(api);
        String cmd = json.optString("cmd");
        if ("play".equals(cmd)) {
            // play receives the whole object back as text along with comeFrom, while dowork
            // receives the parsed object.
            bridge.play(json.toString(), this, comeFrom);
        } else if ("dowork".equals(cmd)) {
            bridge.doWork(json, this);
        } else {
            Log.d(TAG, "unhandled native api: " + cmd);
        }
    }

    public static Handler getUiHandler(MelvoZa view) {
        return view.uiHandler;
    }

    public static Activity getActivity(MelvoZa view) {
        // Null when the view was built with a context that is not an Activity, such as the
        // application context or a wrapper around an Activity.
        Context context = view.getContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    public static LoadingListener getLoadListener(MelvoZa view) {
        return view.loadingListener;
    }

    public static CardWebBridge getJsBridge(MelvoZa view) {
        return view.jsBridge;
    }
}

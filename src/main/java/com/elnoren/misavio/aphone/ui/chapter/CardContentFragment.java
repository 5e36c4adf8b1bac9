/*
 * Shows a card's HTML content in a custom WebView and wires two-way messaging between page script
 * and native handlers. onCreateView configures the WebView from the constructor arguments, loads
 * the card description when mirror is 1, builds the ordered handler list and exposes
 * JsInterfaceBridge to the page. Page messages arrive through postNotification, move to the UI
 * thread and go to the first handler that accepts the name. Native code answers by evaluating
 * jsBridge.trigger through triggerJsEvent. A refresh requested before the fragment resumes is held
 * in hasPendingRefresh and pendingRefreshType and sent on the next onResume.
 */
package com.elnoren.misavio.aphone.ui.chapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.common.dialog.CustomDialog;
import app.bookshelf.upload.ClientHandler;
import app.bookshelf.upload.NoteDetailHandler;
import app.bookshelf.upload.CourseChapterHandler;
import app.bookshelf.upload.LiveHandler;
import app.bookshelf.upload.TopicHandler;
import app.bookshelf.upload.UrlHandler;
import app.bookshelf.upload.ImagePreviewHandler;
import app.bookshelf.upload.ReadBookHandler;
import app.bookshelf.upload.RichEditorExecutor;
import app.bookshelf.upload.ScreenCastEventExecutor;
import app.bookshelf.upload.ScreenCastStatusExecutor;
import app.bookshelf.upload.WriteNoteExecutor;
import app.bookshelf.upload.CardFragmentTracker;
import app.core.course.ui.widget.bridge.KnowledgeBridgeHandler;
import app.core.course.ui.widget.bridge.CardBridgeHandler;
import app.bookshelf.upload.AudioRecordExecutor;
import app.bookshelf.upload.ChapterJsActionY;
import app.bookshelf.upload.ResourceHandler;
import app.config.ApiUrls;
import app.config.AppFlags;
import app.search.BaseFragment;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.core.common.manager.DialogManager;

import com.android.common.widget.LoadingView;
import com.elnoren.misavio.aphone.view.MelvoZa;
import com.elnoren.misavio.common.model.Card;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the non-default constructor. Its arguments live only in fields, so
 * an instance made through the no-argument constructor has card null, and onCreateView then skips
 * all WebView setup.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class CardContentFragment extends BaseFragment {

    /**
     * Set in onCreateView from the inflated layout; triggerJsEvent checks it for null because it
     * can be called before the view exists.
     */
    public MelvoZa webView;
    public TextView emptyTipView;
    public Card card;
    public String clazzId;
    public String courseId;
    public LoadingView loadingView;
    public String control;
    public String comeFrom;
    public int sourceId;
    public int mirror;

    /**
     * Handlers in priority order: dispatchJsEvent stops at the first one whose canHandle accepts a
     * name, and onActivityResult forwards every result to all of them.
     */
    public List<ClientHandler> bridgeActions;
    public LayoutInflater layoutInflater;

    /**
     * Together with pendingRefreshType, holds one refresh request until onResume; a type of -1
     * means no type is pending.
     */
    public boolean hasPendingRefresh;
    public int pendingRefreshType = -1;

    public CardContentFragment() {
    }

    /**
     * Stores every value as given for onCreateView to read; loadingView receives the begin and end
     * calls from the WebView's loading listener.
     */
    public CardContentFragment(Card card, String clazzId, String courseId, LoadingView loadingView, String control, String comeFrom, int sourceId, int mirror) {
        this.card = card;
        this.clazzId = clazzId;
        this.courseId = courseId;
        this.loadingView = loadingView;
        this.control = control;
        this.comeFrom = comeFrom;
        this.sourceId = sourceId;
        this.mirror = mirror;
    }

    public boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Inflated without a parent, so layout params on the root of the layout file are not
        // applied against the container.
        View view = inflater.inflate(R.layout.course_card_content_fragment, null);
        webView = view.findViewById(R.id.wvCard);

        // Without a card the WebView keeps its default settings and loads nothing, but the bridge
        // handlers below are still created.
        if (card != null) {
            webView.setKnowledgeId(card.knowledgeid);
            webView.setClazzId(clazzId);
            webView.setCourseId(courseId);
            webView.setCard(card);

            webView.setControl(control);
            webView.setComeFrom(comeFrom);
            webView.setIsMirror(mirror);
            String UAString = NetworkUtils2.userAgent;
            webView.getSettings().setUserAgentString(UAString);
            // setAcceptThirdPartyCookies exists only from API 21, so older releases skip the call.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)                            // 设置 cookies 跨越域
            {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }

            // A value of true means loading started and calls loadBegin; false means it finished
            // and calls loadEnd(true, null).
            webView.setLoadingListener(new MelvoZa.LoadingListener() {
                @Override
                public void onload(boolean load) {
                    if (!load) {
                        loadingView.loadEnd(true, null);
                    } else {
                        loadingView.loadBegin();
                    }
                }
            });
            //这里设置的是WebChromeClient
            webView.setWebChromeClient(new WebChromeClient() {
                // Returning true tells the WebView that the app shows the dialog itself. The
                // page's script waits until result.confirm() runs, and because the dialog cannot
                // be cancelled, the OK button is the only way to resolve it.
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    CustomDialog dlg = new CustomDialog(view.getContext());
                    dlg.setMessageText(message);
                    dlg.setOkButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();//直接调用confirm()
                        }
                    });
                    dlg.setCancelable(false);
                    dlg.show();
                    return true;
                }

                // Every path resolves the result: OK confirms, while the neutral button or
                // cancelling the dialog cancels. The page's confirm() call therefore gets false
                // unless OK is pressed.
                @Override
                public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setMessage(message)
                            .setPositiveButton(getString(com.fanzhou.R.string.comment_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                            .setNeutralButton(getString(R.string.comment_cancle), new DialogInterface.OnClickListener() {
                                //退出按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    });
                    // Returning true consumes every key, including back, so keys are only logged
                    // and cannot cancel the dialog.
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        public boolean onKey(DialogInterface dialog,
                                             int keyCode, KeyEvent event) {
                            Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
                            return true;
                        }
                    });
                    AlertDialog dlg = builder.create();
                    dlg.show();
                    DialogManager.getInstance().addDialog(dlg);
                    return true;
                }

                // Built like onJsConfirm, plus a single-line EditText prefilled with defaultValue.
                // OK returns the typed text to the page, so an untouched field returns
                // defaultValue; cancelling makes the page's prompt() return null.
                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setMessage(message);
                    final EditText et = new EditText(view.getContext());
                    et.setSingleLine();
                    et.setText(defaultValue);
                    builder.setView(et)
                            .setPositiveButton(getString(com.fanzhou.R.string.comment_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm(et.getText().toString());
                                }
                            })
                            .setNeutralButton(getString(R.string.comment_cancle), new DialogInterface.OnClickListener() {
                                //退出按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    });
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        public boolean onKey(DialogInterface dialog,
                                             int keyCode, KeyEvent event) {
                            Log.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
                            return true;
                        }
                    });
                    AlertDialog dlg = builder.create();
                    dlg.show();
                    DialogManager.getInstance().addDialog(dlg);
                    return true;
                }

                // These openFileChooser overloads do not override public WebChromeClient methods.
                // All three store the callback in filePathCallback and open the same image picker,
                // whose result comes back to onActivityResult under FILE_CHOOSER_REQUEST_CODE.
                public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                    filePathCallback = uploadFile;
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "\u5b8c\u6210\u64cd\u4f5c\u9700\u8981\u4f7f\u7528"), FILE_CHOOSER_REQUEST_CODE);
                }

                public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                    filePathCallback = uploadFile;
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "\u5b8c\u6210\u64cd\u4f5c\u9700\u8981\u4f7f\u7528"), FILE_CHOOSER_REQUEST_CODE);
                }

                public void openFileChooser(ValueCallback<Uri> uploadFile) {
                    filePathCallback = uploadFile;
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "\u5b8c\u6210\u64cd\u4f5c\u9700\u8981\u4f7f\u7528"), FILE_CHOOSER_REQUEST_CODE);
                }
            });

            // When mirror is 1, the card description is loaded directly, with the base URL chosen
            // by the analytics flag, and the empty tip is evaluated. Any other value only passes
            // sourceId to the WebView, and updateEmptyTip then does nothing.
            if (mirror == 1) {
                if (AppFlags.isAnalyticsEnabled) {
                    webView.loadCard(card.description, ApiUrls.MOOC_API_URL, null);
                } else {
                    webView.loadCard(card.description, ApiUrls.MOOC_BASE_URL, null);
                }

                updateEmptyTip(view, true);
            } else {
                webView.setSourceId(sourceId);
                updateEmptyTip(view, false);
            }
        }

        // The order of this list is the dispatch priority: if two handlers accept the same event
        // name, the earlier one runs and the later one never sees it.
        bridgeActions = new ArrayList<>();
        bridgeActions.add(new ReadBookHandler(this, webView,comeFrom));
        bridgeActions.add(new TopicHandler(this, webView));
        bridgeActions.add(new UrlHandler(this, webView));
        bridgeActions.add(new LiveHandler(this, webView));
        bridgeActions.add(new CourseChapterHandler(this, webView));
        bridgeActions.add(new NoteDetailHandler(this, webView));
        bridgeActions.add(new ImagePreviewHandler(this, webView));
        bridgeActions.add(new WriteNoteExecutor(this, webView));
        bridgeActions.add(new RichEditorExecutor(this, webView));
        bridgeActions.add(new CardBridgeHandler(this, webView));
        bridgeActions.add(new ScreenCastStatusExecutor(this, webView));
        bridgeActions.add(new ScreenCastEventExecutor(this, webView));
        bridgeActions.add(new KnowledgeBridgeHandler(this, webView));
        bridgeActions.add(new AudioRecordExecutor(this, webView));
        bridgeActions.add(new ResourceHandler(this,webView));
        bridgeActions.add(new ChapterJsActionY(this, webView));
        // Exposes JsInterfaceBridge to page script under the name androidjsbridge; only its
        // @JavascriptInterface method can be called from the page.
        webView.addJavascriptInterface(new JsInterfaceBridge(), "androidjsbridge");
        return view;
    }

    /**
     * Searches the list in order: the first handler whose canHandle returns true executes the body
     * and the loop stops, and a name that no handler accepts is dropped silently.
     */
    public void dispatchJsEvent(String name, String body) {
        for (ClientHandler action : bridgeActions) {
            if (action.canHandle(name)) {
                action.execute(body);
                break;
            }
        }
    }

    /**
     * The body is inserted without quotes, so it must already be a JavaScript expression such as a
     * JSON object, and the name must not contain a single quote. For example, name REFRESH with
     * body {"type":2} loads javascript:jsBridge.trigger('REFRESH', {"type":2}).
     */
    public void triggerJsEvent(String name, String body) {
        String jsMethod = String.format("jsBridge.trigger('%s', %s)", name, body);
        if (webView != null) {
            webView.loadUrl("javascript:" + jsMethod);
        }
    }

    /**
     * Wraps the type in a one-field JSON object, so type 3 is sent as {"type":3} under
     * CLIENT_REFRESH_EVENT; on a JSONException the error is only logged and nothing is sent.
     */
    public void sendRefreshEvent(int type) {
        try {
            JSONObject param = new JSONObject();
            param.put("type", type);
            triggerJsEvent("CLIENT_REFRESH_EVENT", NBSJSONObjectInstrumentation.toString(param));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries one page message onto the UI thread, where the handlers and the WebView are used.
     */
    class DealNotificationRunnable implements Runnable {

        public String name;
        public String value;

        public DealNotificationRunnable(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public void run() {
            dispatchJsEvent(name, value);
        }
    }

    public class JsInterfaceBridge {

        /**
         * Page script calls this on a WebView background thread, not the UI thread, so the message
         * is reposted to the UI thread before any handler touches views.
         */
        @JavascriptInterface
        public void postNotification(String name, String parameter) {
            Log.d(CardContentFragment.class.getSimpleName(),"jsBridge : " + name + " : " + parameter);
            getActivity().runOnUiThread(new DealNotificationRunnable(name, parameter));
        }
    }

    /**
     * Every handler receives every result, whatever the request code, so each one must check the
     * code itself to pick out its own requests.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        for (ClientHandler action : bridgeActions) {
            action.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Destroys the WebView and removes this fragment from CardFragmentTracker, balancing the
     * registration in onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
        CardFragmentTracker.getInstance().removeFragment(this);
    }

    /**
     * A refresh held by setPendingRefresh is sent once, and the pair is then reset to false and -1
     * so the next resume does not repeat it. After that, the fragment registers with
     * CardFragmentTracker.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasPendingRefresh) {
            sendRefreshEvent(pendingRefreshType);
            hasPendingRefresh = false;
            pendingRefreshType = -1;
        }

        CardFragmentTracker.getInstance().addFragment(this);
    }

    /**
     * Holds the callback from the most recent openFileChooser call; each new call replaces the
     * previous one.
     */
    public ValueCallback<Uri> filePathCallback;
    public static final int FILE_CHOOSER_REQUEST_CODE = 1;
    /**
     * Acts only when isMirror is true, so emptyTipView stays null otherwise. A missing card or an
     * empty description shows the tip, with role-specific text for teacher or student; any other
     * comeFrom keeps the text from the layout. A non-empty description hides the tip.
     */
    public void updateEmptyTip(View view, boolean isMirror) {
        if (isMirror) {
            emptyTipView = view.findViewById(R.id.tvEmptyTip);
            if (card == null || StringUtils3.isEmpty(card.description)) {
                emptyTipView.setVisibility(View.VISIBLE);
                if (StringUtils3.equals(comeFrom, "teacher")) {
                    emptyTipView.setText(R.string.teacher_chapter_empty);
                } else if (StringUtils3.equals(comeFrom, "student")) {
                    emptyTipView.setText(R.string.student_chapter_empty);
                }
            } else {
                emptyTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For example, setPendingRefresh(true, 0) followed by setPendingRefresh(true, 3) keeps type 0.
     * Starting from -1, a call with 3 stores 3, and a later call with 5 replaces it. Only onResume
     * resets the type to -1.
     */
    public void setPendingRefresh(boolean pendingRefresh, int type) {
        hasPendingRefresh = pendingRefresh;
        // a pending type 0 is kept until it has been sent
        if (pendingRefreshType != 0) {
            pendingRefreshType = type;
        }
    }

}

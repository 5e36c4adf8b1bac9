/*
 * Walks several web-app screens end to end under Robolectric. Each test starts activities through
 * start, which records the controller and idles the main looper. It then drives the page's
 * JavaScript bridge, a view or the WebViewClient, and checks the next started intent or the
 * WebView's last loaded URL. Bridge commands are posted by name with a JSON string to the
 * JsInterfaceBridge registered on the WebView under JS_BRIDGE_NAME, and the main looper must be
 * idled before their effects show. close tears down every recorded controller and clears the
 * stored and current account, which the password test switches in.
 */
package com.elnoren.mobile.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.settings.ui.SetPasswordFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.main.branch.AppSettingActivity;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.mobile.webapp.WebViewerParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class WebAppScreensTest {

    /**
     * Controllers of every activity started in a test, in start order, so that close can tear them
     * all down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            // Runs the usual order pause, stop, destroy, which relies on each controller having
            // been resumed, as setup leaves it.
            controller.pause().stop().destroy();
        }
        // Clearing both the storage and currentAccount keeps an account switched in by one test
        // from reaching the next.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * setup runs create, start and resume. The controller is then registered and the main looper
     * idled, so work posted during start-up has run before the caller looks at the activity.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Searches depth-first, the view itself first, for a TextView whose text equals text exactly;
     * returns null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePagesCommandOpensThePadAppsWhoseSettingsCellOpensTheSettings() {
        WebAppViewerActivity viewer = start(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/pad"));
        // accessAppWebView exposes the viewer's web client, so the test reaches the real WebView
        // and, through its shadow, the registered bridge object.
        WebView webView = WebAppViewerActivity.accessAppWebView(viewer).getWebClient().getWebView();
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        // The command is invoked on the bridge the way page JavaScript would invoke it, with an
        // empty JSON object as its argument.
        bridge.postNotification("CLIENT_PAD_OPEN_SYSTEM_APP", "{}");
        shadowOf(Looper.getMainLooper()).idle();

        PadSystemAppActivity apps = start(PadSystemAppActivity.class, shadowOf(viewer).getNextStartedActivity());
        View root = apps.getWindow().getDecorView();
        // An exact 1080 by 1920 measure and layout pass runs by hand before the search, since some
        // containers only create their children once laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The settings cell is found by its label text and clicked; it must start an intent with
        // Settings.ACTION_SETTINGS.
        findText(root, "设置").performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(apps).getNextStartedActivity().getAction());
    }

    /**
     * Performs the same lookup as the pad test: from the viewer's WebView shadow it takes the
     * object registered under JS_BRIDGE_NAME and casts it to JsInterfaceBridge.
     */
    private static WebAppViewerFragment.JsInterfaceBridge bridgeOf(WebAppViewerActivity viewer) {
        WebView webView = WebAppViewerActivity.accessAppWebView(viewer).getWebClient().getWebView();
        return (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
    }

    @Test
    public void thePagesSendCommandOpensTheChatEvenWithoutMessages() {
        WebAppViewerActivity viewer = start(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/course"));
        // Only a chatid is sent, with no messages; the chat must still open, with imUsername u41.
        bridgeOf(viewer).postNotification("CLIENT_SEND_AFFAIR", "{\"chatid\":\"u41\"}");
        shadowOf(Looper.getMainLooper()).idle();

        Intent chat = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u41", chat.getStringExtra("imUsername"));
    }

    @Test
    public void theScreenLockKeepsOnlyTheLastLockAndLetsGoWhileThePageIsAway() {
        // Built here instead of with start so the test keeps the controller for pause and resume;
        // it is still registered so that close tears it down.
        ActivityController<WebAppViewerActivity> controller = Robolectric.buildActivity(WebAppViewerActivity.class,
                new Intent().putExtra("url", "http://localhost/live")).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        WebAppViewerFragment.JsInterfaceBridge bridge = bridgeOf(controller.get());
        bridge.postNotification("CLIENT_SCREEN_LOCK", "{\"forbiddenFlag\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestWakeLock returns the lock created most recently, so reading it after each
        // command tells the two locks apart. The first lock must be released once the second is
        // taken.
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        bridge.postNotification("CLIENT_SCREEN_LOCK", "{\"forbiddenFlag\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        PowerManager.WakeLock last = ShadowPowerManager.getLatestWakeLock();
        assertFalse(first.isHeld());
        assertTrue(last.isHeld());

        // Pausing must release the remaining lock, and resuming must take that same lock again.
        controller.pause();
        assertFalse(last.isHeld());
        controller.resume();
        assertTrue(last.isHeld());
    }

    @Test
    public void aSubjectRecordOpensTheSubjectsPageInTheViewer() {
        AppInfo appInfo = new AppInfo();
        appInfo.setName("Physics");
        appInfo.setUrl("http://localhost/subject/physics");
        // The intent UseRecordFragment.openResource sends for a subject record.
        Bundle bundle = new Bundle();
        // The AppInfo goes under "appInfo" in a bundle that is stored as "args". The redirect must
        // pass the AppInfo's URL and name on as WebViewerParams to WebAppViewerActivity and finish
        // itself.
        bundle.putParcelable("appInfo", appInfo);
        Activity redirect = start(SubjectRedirectActivity.class, new Intent().putExtra("args", bundle));

        Intent opened = shadowOf(redirect).getNextStartedActivity();
        assertEquals(WebAppViewerActivity.class.getName(), opened.getComponent().getClassName());
        WebViewerParams params = opened.getParcelableExtra("webViewerParams");
        assertEquals("http://localhost/subject/physics", params.getUrl());
        assertEquals("Physics", params.getTitle());
        assertTrue(redirect.isFinishing());
    }

    @Test
    public void theCommonViewerLoadsThePageItIsHanded() {
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(2);
        params.setUrl("http://localhost/circlemarket/relative?resourceId=42&cataid=7");
        params.setTitle("Related");
        // The intent RecommendActionListener.onOpenRelative sends.
        WebAppCommonViewer viewer = start(WebAppCommonViewer.class, new Intent().putExtra("webViewerParams", params));
        WebView webView = WebAppViewerActivity.accessAppWebView(viewer).getWebClient().getWebView();
        // The viewer must load exactly the URL from the params, query string included.
        assertEquals(params.getUrl(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theForgottenPasswordLinkOpensTheResetPage() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        account.setPhone("13800000000");
        // An account with uid, puid and phone is switched in before the settings screen opens;
        // close clears it again afterwards.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        AppSettingActivity settings = start(AppSettingActivity.class, new Intent());
        // Each click's intent is taken from the screen that fired it and started in turn: the
        // settings screen, then the password fragment's container, then the reset page.
        settings.findViewById(R.id.tv_modify_pwd).performClick();
        Activity password = start(SwipeBackFragmentContainerActivity.class, shadowOf(settings).getNextStartedActivity());
        password.findViewById(R.id.tvForgetPwd).performClick();

        WebAppViewerShowSoftKeyActivity reset = start(WebAppViewerShowSoftKeyActivity.class, shadowOf(password).getNextStartedActivity());
        WebView webView = WebAppViewerActivity.accessAppWebView(reset).getWebClient().getWebView();
        assertEquals(SetPasswordFragment.PASSWORD_URL, shadowOf(webView).getLastLoadedUrl());
        // The test waits in real time, not looper time, past SOFT_KEY_DELAY with 300 ms to spare,
        // and only then presses back.
        Thread.sleep(WebAppViewerShowSoftKeyActivity.SOFT_KEY_DELAY + 300);
        reset.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reset.isFinishing());
    }

    @Test
    public void aPhoneLinkOfThePageOpensTheDialerWithoutCalling() {
        WebAppViewerActivity viewer = start(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/contact"));
        WebView webView = WebAppViewerActivity.accessAppWebView(viewer).getWebClient().getWebView();
        // Calling the WebViewClient directly acts as if the page had followed a tel: link.
        // Returning true means the WebView does not load the link itself; the intent started must
        // be ACTION_DIAL with the same URI, which opens the dialer without placing a call.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:01088890001"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent dial = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01088890001", dial.getDataString());
    }
}

/*
 * Saves a recent-resource record for the current user, then asks the page's bridge to pin it. The
 * test checks that the reply script reports status 1 and that the stored record ends up with top
 * sign 1. The record is read back through the same RecentLogDao that saved it.
 */
package app.jsbridge.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.resource.cache.db.RecentLogDao;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopRecentRecordHandlerTest {

    @Test
    public void aRecordPinnedFromThePageIsPinnedAndThePageIsTold() throws Exception {
        Account account = new Account();
        account.setUid("u61");
        account.setPuid("p61");
        // Sets the account field directly, without switchAccount.
        AccountManager.getInstance().currentAccount = account;
        ResourceLog log = new ResourceLog();
        log.setUserId("u61");
        log.setCataid("100000001");
        log.setKey("k1");
        // The content value is a JSON string nested inside the resource JSON, so its quotes are
        // escaped twice.
        log.setResourceJson("{\"cataid\":\"100000001\",\"key\":\"k1\",\"content\":\"{\\\"name\\\":\\\"Lab\\\"}\"}");
        RecentLogDao dao = RecentLogDao.getInstance(RuntimeEnvironment.getApplication());
        dao.save(log);
        Intent intent = new Intent().putExtra("url", "http://localhost/page");
        WebAppViewerActivity activity = Robolectric.buildActivity(WebAppViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = WebAppViewerActivity.accessAppWebView(activity).getWebClient().getWebView();
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);

        // Uses the same cataid and key as the saved record, so the handler finds it.
        bridge.postNotification("CLIENT_TOP_RECENT_RECORD", "{\"cataid\":\"100000001\",\"key\":\"k1\",\"topsign\":1}");
        String js = null;
        // Waits up to 150 × 100 ms, about 15 s, for the reply naming the call.
        for (int i = 0; i < 150 && (js == null || !js.contains("CLIENT_TOP_RECENT_RECORD")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            js = shadowOf(webView).getLastEvaluatedJavascript();
        }

        assertTrue(js, js != null && js.contains("\"status\":1"));
        // the record is saved pinned on the manager's own thread
        for (int i = 0; i < 50 && dao.find("u61", "100000001", "k1").getTopSign() != 1; i++) {
            // Polls for up to 5 s without idling the looper, since the save does not run on the
            // main thread.
            Thread.sleep(100);
        }
        assertEquals(1, dao.find("u61", "100000001", "k1").getTopSign());
    }
}

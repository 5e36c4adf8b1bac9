/*
 * Checks that MediaSelectBridge.sendGroups passes selected groups to the web page by loading a
 * javascript: URL on the host's WebView. The test reads that URL back from the Robolectric shadow,
 * strips the jsBridge.trigger call around it and parses the JSON argument to find the group's id
 * and name.
 */
package app.bookshelf.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.elnoren.mobile.group.Group;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaSelectBridgeTest {

    @Test
    public void theSelectedGroupsReachThePageWithTheirNames() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // execute is stubbed empty; the test depends only on the script being loaded into the
        // WebView, which the shadow records.
        BaseJsExecutor host = new BaseJsExecutor(new Fragment(), webView) {
            @Override
            public void execute(String msg) {
            }
        };
        Group group = new Group();
        group.setId("7");
        group.setName("物理学习小组");

        new MediaSelectBridge().sendGroups(Arrays.asList(group), host);

        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:jsBridge.trigger('CLIENT_SELECT_GROUP', ";
        assertEquals(prefix, url.substring(0, prefix.length()));
        // Cuts off the prefix and the closing parenthesis, leaving the JSON object.
        JSONObject data = new JSONObject(url.substring(prefix.length(), url.length() - 1));
        // selectInfo holds the array as a JSON string, so it is read as a string and parsed a
        // second time.
        JSONObject selected = new JSONArray(data.getString("selectInfo")).getJSONObject(0);
        assertEquals("7", selected.getString("id"));
        assertEquals("物理学习小组", selected.optString("name"));
    }
}

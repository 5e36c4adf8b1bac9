/*
 * Feeds MultiTypeAdapter a fastjson array of three rows. It checks that getItemViewType returns
 * the view type of the delegate that accepts each row, or -1 when no delegate does.
 */
package recorder.adapter;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recorder.adapter.row.DocumentDelegate;
import recorder.adapter.row.MessageDelegate;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeAdapterTest {

    @Test
    public void routesEachRowToTheDelegateThatClaimsIt() {
        JSONArray items = new JSONArray();
        // A comment from another user, which MessageDelegate accepts.
        JSONObject comment = new JSONObject();
        comment.put("userid", "other");
        comment.put("username", "Ann");
        comment.put("comment", "hello");
        items.add(comment);
        // A row with isTeachData true and a data object, which DocumentDelegate accepts.
        JSONObject document = new JSONObject();
        document.put("isTeachData", true);
        document.put("data", new JSONObject());
        items.add(document);
        JSONObject own = new JSONObject();
        own.put("userid", "me");
        own.put("comment", "mine");
        items.add(own);

        // The third argument is the current user id; the third row's userid equals it.
        MultiTypeAdapter adapter = new MultiTypeAdapter(RuntimeEnvironment.application, items, "me", null);

        assertEquals(3, adapter.getItemCount());
        assertEquals(MessageDelegate.viewType, adapter.getItemViewType(0));
        assertEquals(DocumentDelegate.viewType, adapter.getItemViewType(1));
        // The current user's own comment is claimed by no delegate.
        assertEquals(-1, adapter.getItemViewType(2));
    }
}

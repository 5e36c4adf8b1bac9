/*
 * Checks that TopicListLoadListener turns a raw group response into a Group on the background
 * thread for loader id 39152. With loader id 1 the same raw data leaves the result's data null.
 */
package app.group.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.group.Group;
import com.fanzhou.loader.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicListLoadListenerTest {

    /**
     * A result of 1 with a group whose id is "12" and hasRecs is 3.
     */
    private static final String GROUP_JSON = "{\"result\":1,\"data\":{\"id\":\"12\",\"name\":\"G\",\"hasRecs\":3}}";

    @Test
    public void theGroupLoaderResultBecomesTheGroupTheTopicListDecidesOn() {
        // Null is passed to the constructor; the background step in this test does not use it.
        TopicListLoadListener listener = new TopicListLoadListener(null);
        Result result = new Result();
        result.setRawData(GROUP_JSON);

        // With loader id 39152 the raw data is parsed: status 1, and data becomes a Group with id
        // "12" and hasRecs 3.
        listener.onCompleteInBackground(RuntimeEnvironment.getApplication(), 39152, result);

        assertEquals(1, result.getStatus());
        assertTrue(result.getData() instanceof Group);
        Group group = (Group) result.getData();
        assertEquals("12", group.getId());
        assertEquals(3, group.getHasRecs());

        Result other = new Result();
        other.setRawData(GROUP_JSON);
        // The same raw data under loader id 1 is not turned into a Group, so the conversion
        // depends on the loader id.
        listener.onCompleteInBackground(RuntimeEnvironment.getApplication(), 1, other);
        assertNull(other.getData());
    }
}

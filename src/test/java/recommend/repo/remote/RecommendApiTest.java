/*
 * Checks that RecommendApi.parseCounts turns each entry of the msg array into a RecommendCount.
 */
package recommend.repo.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elnoren.mobile.study.home.homepage.bean.RecommendCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecommendApiTest {

    @Test
    public void parsesTheSubscribeCountsOfTheMsgArray() {
        RecommendApi api = new RecommendApi();

        // The entry with a count of 0 is kept, which gives two items.
        List<RecommendCount> counts = api.parseCounts("{\"msg\":[{\"id\":\"s1\",\"count\":12},{\"id\":\"s2\",\"count\":0}]}");

        assertEquals(2, counts.size());
        assertEquals("s1", counts.get(0).id);
        assertEquals(12, counts.get(0).count);
        // Without a msg array the result is null, not an empty list.
        assertNull(api.parseCounts("{\"result\":1}"));
    }
}

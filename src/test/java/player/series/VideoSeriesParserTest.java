/*
 * Checks VideoSeriesParser.parse: a JSON episode list gives status 1 with the first url as data,
 * and any other input leaves status 0.
 */
package player.series;

import static org.junit.Assert.assertEquals;

import com.fanzhou.loader.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoSeriesParserTest {

    @Test
    public void takesTheFirstEpisodesUrl() {
        Result result = VideoSeriesParser.parse("[{\"url\":\"http://v.test/1.mp4\"},{\"url\":\"http://v.test/2.mp4\"}]");
        assertEquals(1, result.getStatus());
        assertEquals("http://v.test/1.mp4", result.getData());
    }

    @Test
    public void emptyOrBrokenListsLeaveTheResultUnset() {
        // An empty array, text that is not JSON and an empty string all give status 0 without
        // throwing.
        assertEquals(0, VideoSeriesParser.parse("[]").getStatus());
        assertEquals(0, VideoSeriesParser.parse("not json").getStatus());
        assertEquals(0, VideoSeriesParser.parse("").getStatus());
    }
}

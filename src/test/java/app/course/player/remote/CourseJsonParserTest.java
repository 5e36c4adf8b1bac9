/*
 * Parses one video JSON through CourseJsonParser.parseVideo and checks the resulting CourseVideo.
 * The title comes from the argument and the URL from the http field with an _rd query parameter
 * appended. The head offset and report interval take default values, and one video line is read
 * from the cdn array.
 */
package app.course.player.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnoren.misavio.aphone.ui.video.VideoLineBean;
import com.elnoren.mobile.player.course.model.CourseVideo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseJsonParserTest {

    @Test
    public void parseVideoReadsTheDefaultsAndTheDecodedLines() {
        String json = "{\"http\":\"http://video.example/v.mp4\",\"reportTimeInterval\":0,"
                + "\"cdn\":[{\"name\":\"/u9ad8/u6e05\",\"url\":\"http://video.example/hd.mp4\","
                + "\"line\":\"1\",\"px\":\"720P\",\"resolution\":720,\"networkType\":1}]}";

        CourseVideo video = CourseJsonParser.parseVideo(json, "Lesson 1");

        assertEquals("Lesson 1", video.getTitle());
        // Only the prefix is checked because the parser adds the _rd value, which is not fixed.
        assertTrue(video.getUrl().startsWith("http://video.example/v.mp4?_rd="));
        assertEquals(0, video.getHeadOffset());
        // The JSON carries a reportTimeInterval of 0, yet 60 comes back, so a zero interval is
        // replaced by 60.
        assertEquals(60, video.getReportTimeInterval());
        List<VideoLineBean> lines = video.getVideoLines();
        assertEquals(1, lines.size());
        // The name arrives with slashes where JSON escapes use backslashes. The assertion shows
        // that the parser turns each slash-u sequence into the matching character.
        assertEquals("\u9ad8\u6e05", lines.get(0).getLineName());
        assertEquals("http://video.example/hd.mp4", lines.get(0).getLineUrl());
        assertEquals("720P", lines.get(0).getPx());
        assertEquals(720, lines.get(0).getResolution());
    }
}

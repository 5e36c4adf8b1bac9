/*
 * Opens the video player with a series that has a summary and two episodes, and checks the first
 * title is shown. It then clicks the second row. The checks cover the new title, the screen's
 * index, the adapter's selection and the series summary copied into the current episode.
 */
package app.video.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.video.document.VideoSeriesInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerScreenTest {

    @Test
    public void clickingAnEpisodeShowsItsTitleAndCopiesTheSeriesSummary() {
        VideoSeriesInfo series = new VideoSeriesInfo();
        series.abstracts = "summary";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerScreen.class)
                .putExtra("SeriesInfo", series)
                .putExtra("videoListString", "[{\"url\":\"http://localhost/1.mp4\",\"title\":\"One\"},"
                        + "{\"url\":\"http://localhost/2.mp4\",\"title\":\"Two\"}]");
        VideoPlayerScreen screen = Robolectric.buildActivity(VideoPlayerScreen.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) screen.findViewById(R.id.tvTitle);
        assertEquals("One", title.getText().toString());

        ListView list = (ListView) screen.findViewById(R.id.lvEpisodes);
        // Measure and layout make the ListView create its rows, so getChildAt(1) returns the
        // second row.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.getChildAt(1).findViewById(R.id.tvNum).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Two", title.getText().toString());
        // For the same row the screen's index reads 2 while the adapter's selection reads 1, so
        // the two fields are not on the same base and must not be swapped.
        assertEquals(2, screen.currentIndex);
        assertEquals(1, screen.episodeAdapter.getSelectedIndex());
        // The summary was set only on the series, so finding it on the episode shows the screen
        // copies it across.
        assertEquals("summary", screen.currentEpisode.getStrAbstract());
    }
}

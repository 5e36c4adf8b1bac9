/*
 * Registers media info for two episode urls and creates the audio service. It makes bindService
 * return that service's binder, then opens the player activity with a two-episode JSON list.
 * Clicking the number view in the second row must make the service's player manager play index 1.
 * The list adapter must also mark row 1 as selected.
 */
package app.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.video.player.AudioPlayerActivity3;
import com.elnoren.video.player.AudioPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivity3Test {

    @Test
    public void clickingAnEpisodePlaysItThroughTheService() {
        for (String url : new String[]{"http://localhost/1.mp3", "http://localhost/2.mp3"}) {
            // ShadowMediaPlayer needs media info for a data source before it can be prepared; here
            // the duration is 60000 ms with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).create().get();
        // Binding from the activity now yields this very service, so the manager read below is the
        // one the activity drives.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class),
                service.onBind(new Intent()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity3.class)
                .putExtra("videoListString", "[{\"url\":\"http://localhost/1.mp3\",\"title\":\"One\"},"
                        + "{\"url\":\"http://localhost/2.mp3\",\"title\":\"Two\"}]");
        AudioPlayerActivity3 activity = Robolectric.buildActivity(AudioPlayerActivity3.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.lvEpisodes);
        // A ListView creates its child rows only after measure and layout; without these
        // getChildAt(1) would find no row.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.getChildAt(1).findViewById(R.id.tvNum).performClick();
        // Idling runs the work the click posted, so the service has started playing before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        AudioPlayerService.PlayerManager manager = AudioPlayerService.playerManagerOf(service);
        assertEquals(1, manager.getCurrentIndex());
        assertTrue(manager.isPlaying());
        assertEquals(1, ((EpisodeListAdapter) list.getAdapter()).getSelectedIndex());
    }
}

/*
 * Builds PlaylistAdapter with two Audio entries and a PositionProvider fixed at index 1. For each
 * row it checks the title, the formatted duration and the duration's text color, so only the
 * second row counts as playing.
 */
package app.audio.player;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.audioplayer.Audio;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaylistAdapterTest {

    /**
     * Builds a bare Audio with only the title and the duration in milliseconds set.
     */
    private static Audio audio(String title, long duration) {
        Audio audio = new Audio();
        audio.setTitle(title);
        audio.setDuration(duration);
        return audio;
    }

    @Test
    public void showsTitleAndPlayTimeAndMarksThePlayingRow() {
        List<Audio> items = new ArrayList<>();
        // 65000 ms is 65 s, which is 1 min 5 s and shows as "01:05", with two-digit minutes when
        // there are no hours.
        items.add(audio("first", 65000));
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s and shows as "1:02:05", with the hour
        // unpadded.
        items.add(audio("second", 3725000));
        PlaylistAdapter adapter = new PlaylistAdapter(RuntimeEnvironment.getApplication(), items);
        adapter.setPositionProvider(new PlaylistAdapter.PositionProvider() {
            @Override
            public int getPlayingPosition() {
                // Index 1 is reported as playing, so only the second row takes the playing color.
                return 1;
            }

            @Override
            public Audio getCurrentAudio() {
                // No current audio is given, so the marked row follows from the position alone.
                return null;
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View first = adapter.getView(0, null, parent);
        // The title id comes from com.fanzhou.R, while the duration id comes from the app's R.
        assertEquals("first", ((TextView) first.findViewById(com.fanzhou.R.id.tv_title)).getText().toString());
        TextView firstDuration = first.findViewById(R.id.tv_duration);
        assertEquals("01:05", firstDuration.getText().toString());
        // This is the color of a row that is not playing, and the playing row below asserts a
        // different one.
        assertEquals(0xFFE5E5E5, firstDuration.getCurrentTextColor());

        View second = adapter.getView(1, null, parent);
        TextView secondDuration = second.findViewById(R.id.tv_duration);
        assertEquals("1:02:05", secondDuration.getText().toString());
        assertEquals(0xFF5ABCFE, secondDuration.getCurrentTextColor());
    }
}

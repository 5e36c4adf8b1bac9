/*
 * Checks that ReaderSettings writes alpha, day-night mode and orientation to its shared
 * preferences, and that a new instance reads the same values back.
 */
package reader.pdz.activity.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderSettingsTest {

    @Test
    public void settingsSurviveAReload() {
        Context context = RuntimeEnvironment.getApplication();
        ReaderSettings settings = new ReaderSettings(context);
        settings.setAlpha(100);
        settings.setDayNightMode(1);
        settings.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // the alpha is stored inverted (255 - 100) and turned back on load
        assertEquals(155, context.getSharedPreferences(ReaderSettings.PREF_NAME, Context.MODE_PRIVATE).getInt("Alpha", -1));
        // A new instance shares no fields with the first, so these values can only come from the
        // preferences file.
        ReaderSettings reloaded = new ReaderSettings(context);
        assertEquals(100, reloaded.getAlpha());
        assertEquals(1, reloaded.getDayNightMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reloaded.getOrientation());
    }
}

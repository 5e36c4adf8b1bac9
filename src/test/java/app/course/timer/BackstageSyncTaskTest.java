/*
 * Starts FyBackstageService under Robolectric, runs a BackstageSyncTask twice on the test thread,
 * then reads the accumulated background time from the service's preferences. Each run adds
 * PERIOD_MS, so two runs must leave exactly 2 * PERIOD_MS.
 */
package app.course.timer;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.elnoren.misavio.aphone.service.FyBackstageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BackstageSyncTaskTest {

    @Test
    public void eachTickAddsThePeriodToTheBackgroundTime() {
        ServiceController<FyBackstageService> controller = Robolectric.buildService(FyBackstageService.class).create().startCommand(0, 1);
        FyBackstageService service = controller.get();
        BackstageSyncTask task = new BackstageSyncTask(service);
        task.run();
        task.run();
        // The read comes after destroy, so the total must already be stored in the preferences and
        // not only held by the service.
        controller.destroy();

        long time = service.getSharedPreferences(FyBackstageService.PREFS, Context.MODE_PRIVATE)
                .getLong(FyBackstageService.KEY_BACKSTAGE_TIME, 0);
        assertEquals(2 * FyBackstageService.PERIOD_MS, time);
    }
}

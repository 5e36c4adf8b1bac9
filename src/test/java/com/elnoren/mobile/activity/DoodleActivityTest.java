/*
 * Tests the ad splash screen built from a DoodleData that Gson parses. With one image, the skip
 * view turns visible only after SHOW_JUMP_DELAY of simulated time. Tapping it then starts
 * MainTabActivity and finishes the screen. With an ad that has no images, the screen finishes
 * during create.
 */
package com.elnoren.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DoodleActivityTest {

    @Test
    public void showsTheSkipViewAfterADelayAndSkippingGoesHome() {
        // The static account is cleared first, so the result does not depend on a sign-in left by
        // an earlier test.
        AccountManager.getInstance().currentAccount = null;
        DoodleData data = new Gson().fromJson("{\"ad\":[{\"imgs\":[\"http://127.0.0.1/a.png\"],\"duration\":5}]}", DoodleData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoodleActivity.class).putExtra("doodleData", data);
        DoodleActivity activity = Robolectric.buildActivity(DoodleActivity.class, intent).setup().get();
        assertEquals(View.INVISIBLE, activity.jumpView.getVisibility());
        // Advances the main looper's clock by exactly the delay and runs the tasks due by then,
        // without any real waiting.
        ShadowLooper.idleMainLooper(DoodleActivity.SHOW_JUMP_DELAY, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.jumpView.getVisibility());

        activity.jumpView.performClick();
        assertEquals(MainTabActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnAdWithImagesItClosesAtOnce() {
        DoodleData data = new Gson().fromJson("{\"ad\":[{\"imgs\":[]}]}", DoodleData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoodleActivity.class).putExtra("doodleData", data);
        // Only create() is run, which is enough to see the screen finish before it is ever
        // started.
        assertTrue(Robolectric.buildActivity(DoodleActivity.class, intent).create().get().isFinishing());
    }
}

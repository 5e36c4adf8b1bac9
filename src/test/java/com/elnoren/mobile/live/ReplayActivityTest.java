/*
 * Follows the live test's path for a replay. It registers a LiveDanmakuService binder for binding
 * and has LaunchLiveActivity forward a "replay" request to ReplayActivity. It then checks that the
 * header shows the title, and that the full-screen button makes the replay LARGE. In that state
 * the replay's own input must show and the page's chat must be hidden.
 */
package com.elnoren.mobile.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReplayActivityTest {

    /** The launcher sends a replay to ReplayActivity; its full-screen button enlarges the video and the page hides its chat. */
    @Test
    public void launcherOpensTheReplayAndFullScreenHandsTheBarsToThePage() {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance(app, null);
        // The replay binds the danmaku service as the system would hand it over.
        LiveDanmakuService service = Robolectric.setupService(LiveDanmakuService.class);
        // Any bindService call for this component name is answered with this binder, as the system
        // would deliver it to the connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LiveDanmakuService.class), service.onBind(null));
        LiveParams params = new LiveParams();
        params.setStreamName("stream2");
        params.setLiveTitle("Chemistry replay");
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LaunchLiveActivity.class)
                .putExtra("method", "replay").putExtra("liveParams", params).putExtra("subTitle", "Unit 2");
        // Only create() is run, because the forwarded intent must already have been started during
        // the launcher's onCreate.
        LaunchLiveActivity launcher = Robolectric.buildActivity(LaunchLiveActivity.class, launch).create().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ReplayActivity.class.getName(), next.getComponent().getClassName());

        ReplayActivity activity = Robolectric.buildActivity(ReplayActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Chemistry replay", ((TextView) activity.findViewById(R.id.live_header)).getText().toString());
        LiveReplay replay = activity.getReplay();

        replay.findViewById(R.id.iv_full_screen).performClick();
        // Advances the fake clock by 300 ms so delayed work from the full-screen click has run
        // before the style and visibilities are read.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(WindowStyle.LARGE, LiveReplay.getWindowStyle(replay));
        assertEquals(View.VISIBLE, replay.findViewById(R.id.tv_input).getVisibility());
        // In LARGE the page's chat must be GONE while the replay's own input is VISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.live_chat).getVisibility());
    }
}

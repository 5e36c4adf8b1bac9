/*
 * Exercises the live room. setUp creates the AccountManager singleton and a fresh LiveParams for
 * each test. The first test has LaunchLiveActivity forward a "live" request to LiveActivity and
 * checks that the full-screen button switches the player from NORMAL to LARGE with the chat bar
 * visible. The other two open LiveActivity directly through room, which tearDown destroys, and
 * check the intro tab and the tap that hides the controls.
 */
package com.elnoren.mobile.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * Rebuilt by setUp for every test, so the introduction set in one test does not leak into the
     * others.
     */
    private LiveParams params;
    /**
     * Left null by the first test, whose activities are not tracked. tearDown therefore checks for
     * null.
     */
    private ActivityController<LiveActivity> room;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance(app, null);
        params = new LiveParams();
        params.setStreamName("stream1");
        params.setPuid(-7);
        params.setLiveTitle("Physics live");
        params.setUserName("Teacher");
    }

    @After
    public void tearDown() {
        if (room != null) {
            room.pause().stop().destroy();
        }
    }

    /** The launcher sends a viewer's room to LiveActivity, whose full-screen button enlarges the player. */
    @Test
    public void launcherOpensTheRoomAndFullScreenShowsTheChatBar() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LaunchLiveActivity.class)
                .putExtra("method", "live").putExtra("liveParams", params).putExtra("subTitle", "Unit 1");
        // Only create() is run, because the forwarded intent must already have been started during
        // the launcher's onCreate.
        LaunchLiveActivity launcher = Robolectric.buildActivity(LaunchLiveActivity.class, launch).create().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());

        // LiveActivity is built from the forwarded intent itself, so it sees the extras exactly as
        // the launcher passed them on.
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Physics live", ((TextView) activity.findViewById(R.id.live_header)).getText().toString());
        LivePlayer player = activity.getLivePlayer();
        assertEquals(WindowStyle.NORMAL, LivePlayer.getWindowStyle(player));

        player.findViewById(R.id.iv_full_screen).performClick();
        // Advances the fake clock by 300 ms so delayed work triggered by the full-screen click has
        // run before the style is read.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(WindowStyle.LARGE, LivePlayer.getWindowStyle(player));
        assertEquals(View.VISIBLE, LivePlayer.getOperationLayout(player).getChatBar().getVisibility());
    }

    /** The room's tabs: the chat page holds the room's message list; the intro tab shows the introduction. */
    @Test
    public void chatTabsShowTheChatStateAndTheIntroduction() {
        params.setLiveIntroduce("<b>Waves</b> and optics");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("liveParams", params).putExtra("subTitle", "Unit 1");
        room = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertNotNull(room.get().findViewById(R.id.lv_live_chat));

        LiveActivity activity = room.get();
        activity.findViewById(R.id.tv_tab_intro).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals("Physics live", ((TextView) activity.findViewById(R.id.live_title)).getText().toString());
        // The introduction was given with <b> tags, but the view shows only "Waves and optics".
        // The markup must therefore be rendered, not shown as raw text.
        assertEquals("Waves and optics", ((TextView) activity.findViewById(R.id.live_introduction)).getText().toString());
    }

    /** The room opens with the player's controls shown; a tap on the video hides them. */
    @Test
    public void aTapOnTheVideoHidesTheShownControls() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("liveParams", params).putExtra("subTitle", "Unit 1");
        room = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        LivePlayer player = room.get().getLivePlayer();
        View topBar = player.findViewById(R.id.top_bar);
        assertEquals(View.VISIBLE, topBar.getVisibility());

        View video = LivePlayer.getOperationLayout(player);
        long time = SystemClock.uptimeMillis();
        // onTouchEvent is called directly rather than dispatchTouchEvent, so the layout's own
        // touch handling sees the tap without going through its children.
        video.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 50, 0));
        video.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // 500 ms of fake time lets any delayed callbacks from the tap run before the top bar's
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, topBar.getVisibility());
    }
}

/*
 * Sends the same "screen_receiver" announcement twice to StudentShowScreenActivity. It checks that
 * the computer is listed only once, between the fixed header and footer rows, and that choosing it
 * through ScreenInfoCallback stores that same object as the selection.
 */
package com.elnoren.mobile.intelligentclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.screenshare.ScreenInfoCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentShowScreenActivityTest {

    @Test
    public void listsAnnouncedComputersOnceAndKeepsTheChoice() {
        StudentShowScreenActivity activity = Robolectric.buildActivity(StudentShowScreenActivity.class).setup().get();
        // header and footer rows only
        assertEquals(2, activity.screenInfos.size());

        // Each announcement carries one computer as a JSON string under "screen_info".
        Intent announcement = new Intent("screen_receiver");
        announcement.putExtra("screen_info", "{\"ip\":\"10.0.0.8\",\"pcname\":\"Room 3\"}");
        activity.sendBroadcast(announcement);
        // The looper is drained after each broadcast, so the receiver has handled the first
        // announcement before the duplicate arrives.
        shadowOf(Looper.getMainLooper()).idle();
        activity.sendBroadcast(announcement);
        shadowOf(Looper.getMainLooper()).idle();

        // Two fixed rows plus one computer gives 3. The duplicate added nothing, and the entry
        // sits at index 1, ahead of the footer.
        assertEquals(3, activity.screenInfos.size());
        ScreenInfo computer = activity.screenInfos.get(1);
        assertEquals("10.0.0.8", computer.getIp());
        assertEquals("Room 3", computer.getPcname());
        assertEquals(ScreenInfo.TAG_FOOTER, activity.screenInfos.get(2).getTag());

        new ScreenInfoCallback(activity).onSelected(computer);
        assertSame(computer, activity.selected);
    }
}

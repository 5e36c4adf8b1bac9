/*
 * Covers the path from projector settings to connecting by address. The settings screen's address
 * button must start the connect screen. On the connect screen, the connect button stays disabled
 * until the input holds more than spaces. Clicking connect broadcasts a screen-capture start,
 * stores the trimmed address as the device's IP in the ProjectorManager singleton, and finishes
 * the screen.
 */
package com.elnoren.mobile.projector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import projector.client.ProjectorManager;

@RunWith(RobolectricTestRunner.class)
public class ProjectorConnectActivityTest {

    @Test
    public void settingsAddressButtonOpensTheConnectScreen() {
        ActivityController<ProjectorSettingsActivity> controller = Robolectric.buildActivity(ProjectorSettingsActivity.class).setup();
        ProjectorSettingsActivity settings = controller.get();
        ViewGroup root = (ViewGroup) settings.findViewById(android.R.id.content);
        // The button is found by position, as the third child of the content root's first child.
        // The text check below confirms that this is the address button.
        Button button = (Button) ((ViewGroup) root.getChildAt(0)).getChildAt(2);
        assertEquals("输入地址连接", button.getText().toString());
        button.performClick();
        // The shadow records started activities, so the intent is read back instead of launching
        // the next screen.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ProjectorConnectActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void typedAddressEnablesConnectAndStartsCaptureToThatComputer() {
        ProjectorConnectActivity activity = Robolectric.buildActivity(ProjectorConnectActivity.class).setup().get();
        assertFalse(activity.connectButton.isEnabled());

        // Input made only of spaces keeps the button disabled, so the text is trimmed before it is
        // judged.
        activity.addressInput.setText("   ");
        assertFalse(activity.connectButton.isEnabled());
        // Surrounding spaces are trimmed, and the stored IP is checked below as 192.168.1.20.
        activity.addressInput.setText(" 192.168.1.20 ");
        assertTrue(activity.connectButton.isEnabled());

        activity.connectButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is the one sent by connect.
        Intent start = sent.get(sent.size() - 1);
        assertEquals("com.elnoren.mobile.broadcast.screen_capture", start.getAction());
        // Status 1 in the args bundle is the start value this test expects.
        assertEquals(1, start.getBundleExtra("args").getInt("status"));
        assertEquals("192.168.1.20", ProjectorManager.getInstance().getDevice().getIp());
        assertTrue(activity.isFinishing());
    }
}

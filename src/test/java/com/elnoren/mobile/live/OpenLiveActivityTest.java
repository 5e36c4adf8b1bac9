/*
 * Turns the overlay permission off with ShadowSettings and opens OpenLiveActivity. It confirms the
 * CustomDialog the page shows, then expects the overlay-permission settings screen to be started
 * and the page to finish.
 */
package com.elnoren.mobile.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import app.common.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class OpenLiveActivityTest {

    /** Without the overlay permission the page asks for it; agreeing opens the settings and closes the page. */
    @Test
    public void asksForTheFloatWindowPermissionBeforeBroadcasting() {
        // Must be set before the activity is built, because the dialog is expected during setup.
        ShadowSettings.setCanDrawOverlays(false);
        OpenLiveActivity activity = Robolectric.buildActivity(OpenLiveActivity.class).setup().get();
        // Drains the looper so a dialog posted during setup is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((CustomDialog) dialog).okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only the action is checked, not any data URI the intent may carry.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());
        assertTrue(activity.isFinishing());
    }
}

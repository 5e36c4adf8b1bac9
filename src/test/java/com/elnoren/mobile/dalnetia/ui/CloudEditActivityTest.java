/*
 * Opens the folder-edit screen with no extras, taps the toolbar's right action while the name
 * field is still empty, and checks that a prompt toast appears and the screen stays open.
 */
package com.elnoren.mobile.dalnetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** New folder: saving without a name asks for one and keeps the screen open. */
@RunWith(RobolectricTestRunner.class)
public class CloudEditActivityTest {

    @Test
    public void savingWithoutANameAsksForOne() {
        CloudEditActivity activity = Robolectric.buildActivity(CloudEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CloudEditActivity.class)).setup().get();
        CloudEditActivity.getToolbar(activity).getRightAction().performClick();
        // Idling the main looper runs any work the click posted, so the toast is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected prompt text must match the screen's own string exactly.
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        // Not finishing keeps the user on the form, so a name can still be typed.
        assertFalse(activity.isFinishing());
    }
}

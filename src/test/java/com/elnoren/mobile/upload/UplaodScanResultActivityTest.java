/*
 * Checks the scan round trip. UploadScanIntentLauncher, started from a host activity, must launch
 * UplaodScanResultActivity for a result with request code 65281. That screen must show the given
 * token, and its confirm button must return RESULT_OK with the same token and fid. The controller
 * is a field so close can destroy the screen even after a failed assertion.
 */
package com.elnoren.mobile.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.upload.UploadScanIntentLauncher;

import com.elnoren.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UplaodScanResultActivityTest {

    private ActivityController<UplaodScanResultActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aScannedUploadCodeIsConfirmedBackToTheScanner() {
        // Only create is run, since the host just needs to exist to start an activity for a
        // result.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        new UploadScanIntentLauncher(host, "tok-42", 7).start();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(65281, started.requestCode);

        // Reuses the captured intent, so the screen gets exactly the launcher's extras.
        controller = Robolectric.buildActivity(UplaodScanResultActivity.class, started.intent).setup();
        UplaodScanResultActivity screen = controller.get();
        assertEquals("tok-42", ((TextView) screen.findViewById(R.id.tvScanToken)).getText().toString());
        screen.findViewById(R.id.btnScanConfirm).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("tok-42", result.getStringExtra("token"));
        // 7 is the fid passed to the launcher; 0 would be the fallback if the extra were missing.
        assertEquals(7, result.getIntExtra("fid", 0));
    }
}

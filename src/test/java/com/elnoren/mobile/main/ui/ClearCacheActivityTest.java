package com.elnoren.mobile.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.Model.ClearCacheData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.attachment.media.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
public class ClearCacheActivityTest {

    @Test
    public void showsTheCountedSizesAndClearsOnlyWhenAGroupIsChecked() {
        // the app's own service answers the bind, as it would on a device
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.elnoren.mobile.settings.ClearCacheService.class),
                Robolectric.setupService(com.elnoren.mobile.settings.ClearCacheService.class).onBind(null));
        ClearCacheActivity activity = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        View clearButton = activity.findViewById(R.id.btnClear);
        assertFalse(clearButton.isEnabled());

        // the service's size count arrives through the activity's clear listener
        ClearCacheData data = new ClearCacheData();
        data.setSystemSize(2048);
        data.setDownloadSize(4096);
        ClearCacheActivity.getClearListener(activity).onFinish(data);
        assertEquals(FileSizeFormatter.format(2048), ClearCacheActivity.getSystemSizeView(activity).getText().toString());
        assertEquals(FileSizeFormatter.format(4096), ClearCacheActivity.getDownloadSizeView(activity).getText().toString());

        ClearCacheActivity.getSystemCheckBox(activity).setChecked(true);
        assertTrue(clearButton.isEnabled());
        ClearCacheActivity.getSystemCheckBox(activity).setChecked(false);
        assertFalse(clearButton.isEnabled());
    }
}

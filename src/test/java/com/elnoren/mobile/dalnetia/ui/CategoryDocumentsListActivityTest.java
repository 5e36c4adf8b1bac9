/*
 * Opens the category documents list with documentType "document", mode 0 and folderId "root". It
 * checks the toolbar title, the right action's text, and that the right action starts disabled.
 */
package com.elnoren.mobile.dalnetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elnoren.library.widget.CToolbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The cloud disk's "upload documents" opens the local file picker, whose upload button waits for a pick. */
@RunWith(RobolectricTestRunner.class)
public class CategoryDocumentsListActivityTest {

    /**
     * Held in a field so that tearDown can take the activity through pause, stop and destroy, even
     * after a failed assertion.
     */
    private ActivityController<CategoryDocumentsListActivity> controller;

    @After
    public void tearDown() {
        // Stays null when buildActivity or setup throws before the assignment.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void documentPickerWaitsForAPick() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDocumentsListActivity.class)
                .putExtra("documentType", "document").putExtra("mode", 0).putExtra("folderId", "root");
        controller = Robolectric.buildActivity(CategoryDocumentsListActivity.class, intent).setup();
        // Runs work the activity posted during setup, so the toolbar text is final before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        CToolbar toolbar = CategoryDocumentsListActivity.getToolbar(controller.get());
        assertEquals("选择文件", toolbar.getTitleView().getText().toString());
        assertEquals("上传", toolbar.getRightAction().getText().toString());
        assertFalse(toolbar.getRightAction().isEnabled());
    }
}

/*
 * Drives the batch-editing screen under Robolectric and checks that its mark button shows exactly
 * one MarkDialog, with star and read rows. A second tap must close the first dialog and show a new
 * one, and the dialog's cancel row must close it.
 */
package com.elnoren.email.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.elnoren.email.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.email.common.MarkDialog;

@RunWith(RobolectricTestRunner.class)
public class BatchEditingEmailActivityTest {

    @Test
    public void markButtonOpensOneMarkMenuThatCancelCloses() {
        // The screen is started for the inbox through the fromEmailType extra. setup() takes it
        // through create, start and resume, so its views exist before any click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchEditingEmailActivity.class);
        intent.putExtra("fromEmailType", "INBOX");
        BatchEditingEmailActivity activity = Robolectric.buildActivity(BatchEditingEmailActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_mark).performClick();
        // ShadowDialog.getLatestDialog returns the dialog shown most recently, so it is read
        // straight after each tap.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof MarkDialog);
        assertTrue(first.isShowing());
        assertTrue(first.findViewById(R.id.tv_mark_star) != null && first.findViewById(R.id.tv_mark_read) != null);

        // a second tap replaces the menu: the first one is closed, not stacked
        activity.findViewById(R.id.tv_mark).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());

        second.findViewById(R.id.tv_cancel).performClick();
        assertFalse(second.isShowing());
    }
}

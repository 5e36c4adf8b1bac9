/*
 * Builds PersonEmailPhoneEditActivity from an args bundle holding an edit type and an empty
 * Account, then runs a FinishEditRunnable against it. Through the activity's shadow it checks that
 * the result is RESULT_OK, that the result carries an args bundle whose refreshFromNet flag is
 * true, and that the activity finished.
 */
package com.elnoren.mobile.login.personalInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.group.callbacks.FinishEditRunnable;

import com.elnoren.study.account.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PersonEmailPhoneEditActivityTest {

    @Test
    public void finishingAnEditAsksTheCallerToRefreshFromTheNet() {
        Bundle args = new Bundle();
        args.putInt("editType", 2);
        args.putParcelable("userInfo", new Account());
        Intent intent = new Intent().putExtra("args", args);
        PersonEmailPhoneEditActivity activity = Robolectric.buildActivity(PersonEmailPhoneEditActivity.class, intent).setup().get();

        // The runnable runs directly on the test thread, so its result and its finish can already
        // be seen when the shadow is read.
        new FinishEditRunnable(activity).run();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBundleExtra("args").getBoolean("refreshFromNet"));
        assertTrue(activity.isFinishing());
    }
}

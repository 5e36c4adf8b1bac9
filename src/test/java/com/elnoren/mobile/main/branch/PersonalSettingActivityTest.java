/*
 * Checks two switches of PersonalSettingActivity. Flipping night mode must set
 * AppConfig.displayMode and the mode entry of the display_mode preferences to 1 when on and 0 when
 * off. For a signed-in account, the privacy switch must end up enabled.
 */
package com.elnoren.mobile.main.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.CompoundButton;

import b.n.AppConfig;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {

    @Test
    public void nightModeSwitchStoresTheDisplayMode() {
        PersonalSettingActivity activity = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        CompoundButton night = (CompoundButton) activity.findViewById(R.id.cb_night_mode);
        // The switch is flipped from whatever state it starts in, so the expected value is taken
        // afterwards instead of assumed.
        night.setChecked(!night.isChecked());
        int expected = night.isChecked() ? 1 : 0;
        assertEquals(expected, AppConfig.displayMode);
        // A default of -1 makes the check fail if no mode was written.
        assertEquals(expected, activity.getSharedPreferences("display_mode", Context.MODE_PRIVATE).getInt("mode", -1));
    }

    @Test
    public void thePrivacySwitchCanBeUsedOnceThePrivacyReadIsOver() throws Exception {
        Account account = new Account();
        account.setUid("b89u1");
        account.setPuid("b89p1");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        PersonalSettingActivity activity = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        CompoundButton privacy = (CompoundButton) activity.findViewById(R.id.cb_privacy);
        // Up to 750 rounds of 20 ms, about 15 seconds, idling the main looper each time until the
        // switch is enabled.
        for (int i = 0; i < 750 && !privacy.isEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(privacy.isEnabled());
    }
}

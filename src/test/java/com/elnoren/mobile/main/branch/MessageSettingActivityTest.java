/*
 * Checks that the new-message switch in MessageSettingActivity starts checked and that each toggle
 * stores 0 or 1 in SettingPreferences under newMsgKeyPrefix followed by the current account's uid.
 */
package com.elnoren.mobile.main.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import action.SettingPreferences;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageSettingActivityTest {

    @Test
    public void newMessageSwitchStartsOnAndStoresItsStateForTheUser() {
        MessageSettingActivity activity = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        CompoundButton newMsg = (CompoundButton) activity.findViewById(R.id.cb_new_msg);
        assertTrue(newMsg.isChecked());
        newMsg.setChecked(false);
        String key = SettingPreferences.newMsgKeyPrefix + AccountManager.getInstance().getCurrentAccount().getUid();
        // Each read uses a default opposite to the expected value, 1 when expecting 0 and 0 when
        // expecting 1, so it passes only if a value was really stored.
        assertEquals(0, SettingPreferences.getSettingValue(activity, key, 1));
        newMsg.setChecked(true);
        assertEquals(1, SettingPreferences.getSettingValue(activity, key, 0));
    }
}

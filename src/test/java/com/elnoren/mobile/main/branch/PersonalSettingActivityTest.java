package com.elnoren.mobile.main.branch;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.CompoundButton;

import b.n.AppConfig;

import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {

    @Test
    public void nightModeSwitchStoresTheDisplayMode() {
        PersonalSettingActivity activity = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        CompoundButton night = (CompoundButton) activity.findViewById(R.id.cb_night_mode);
        night.setChecked(!night.isChecked());
        int expected = night.isChecked() ? 1 : 0;
        assertEquals(expected, AppConfig.r);
        assertEquals(expected, activity.getSharedPreferences("display_mode", Context.MODE_PRIVATE).getInt("mode", -1));
    }
}

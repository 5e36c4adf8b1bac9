package com.elnoren.mobile.main.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    @Test
    public void opensOnTheHomeTabAndSwitchesToMessages() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertEquals(MainTabActivity.TAB_HOME, MainTabActivity.getTabHost(activity).getCurrentTabTag());
        MainTabActivity.getTabHost(activity).setCurrentTabByTag(MainTabActivity.TAB_MESSAGE);
        assertEquals(MainTabActivity.TAB_MESSAGE, MainTabActivity.getTabHost(activity).getCurrentTabTag());
    }
}

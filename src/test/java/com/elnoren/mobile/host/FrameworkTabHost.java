package com.elnoren.mobile.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run under Robolectric (robolectric.properties): Robolectric's default TabHost
 * shadow keeps the tabs in a list and adds each tab's indicator to the host itself, so the tab bar stays empty and no
 * tab's content is shown as the app would show it.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

    /** The tab spec as the framework has it (its indicator and content strategies). */
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }
}

/*
 * Checks that after showUnfoldMission the footer hides tipListEndView and shows unfoldMissionView,
 * and that a tap on contentView reaches the FooterClickListener exactly once.
 */
package com.elnoren.misavio.aphone.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseMissionFooterTest {

    @Test
    public void foldedFooterTapReachesTheListener() {
        CourseMissionFooter footer = new CourseMissionFooter(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener count taps, since a captured local
        // variable must be effectively final.
        final int[] taps = {0};
        footer.setFooterClickListener(new CourseMissionFooter.FooterClickListener() {
            @Override
            public void onClick() {
                taps[0]++;
            }
        });

        footer.showUnfoldMission();
        assertEquals(View.GONE, footer.tipListEndView.getVisibility());
        assertEquals(View.VISIBLE, footer.unfoldMissionView.getVisibility());

        footer.contentView.performClick();
        assertEquals(1, taps[0]);
    }
}

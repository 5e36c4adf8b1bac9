/*
 * Checks that the mine header forwards a tap to its listener's header callback both when the
 * header view itself is clicked and when its inner ll_mine_header row is clicked; the other
 * callbacks are left empty.
 */
package com.elnoren.mobile.resource.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineHeaderTest {

    @Test
    public void aTapOnTheHeaderAndOnItsRowTellsTheListener() {
        MineHeader header = new MineHeader(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener update a counter held by the enclosing
        // method.
        final int[] clicks = new int[1];
        header.setListener(new MineHeader.MineHeaderListener() {
            public void onHeaderClick() {
                clicks[0]++;
            }

            public void onAvatarClick() {
            }

            public void onNameClick() {
            }

            public void onSettingsClick() {
            }

            public void onRefresh() {
            }
        });
        header.performClick();
        header.findViewById(com.elnoren.mobile.R.id.ll_mine_header).performClick();
        // One callback per tap: the two taps must give exactly two header callbacks.
        assertEquals(2, clicks[0]);
    }
}

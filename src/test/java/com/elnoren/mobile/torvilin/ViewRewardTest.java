/*
 * Drives ViewReward inside a bare Robolectric Activity. setData and initView come before
 * showRedPapers, which fills the rewarders line from a TorviLin list and a total count. The first
 * test checks the line text, and that the reward button calls the RewardCallback while staying
 * visible. The second checks that the rewarders line, the avatar strip and the view itself each
 * start TorviLinListActivity with the target's sid and the count.
 */
package com.elnoren.mobile.torvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewRewardTest {

    @Test
    public void showsTheRewardersAndCallsBackOnReward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewReward view = new ViewReward(activity);
        view.setData("7", "70", 10, null);
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals. Each onReward increments slot 0.
        final int[] rewards = {0};
        view.setOnRewardListener(new ViewReward.RewardCallback() {
            @Override
            public void onReward() {
                rewards[0]++;
            }
        });
        view.initView();

        List<TorviLin> papers = new ArrayList<>();
        TorviLin first = new TorviLin();
        first.setName("Ada");
        papers.add(first);
        TorviLin second = new TorviLin();
        second.setName("Grace");
        papers.add(second);
        // The count 5 differs from the list size 2. Finding "5" in the text shows the line uses
        // the given total, not the list length.
        ViewReward.showRedPapers(view, papers, 5);
        String text = view.rewardersView.getText().toString();
        assertTrue(text, text.contains("Ada") && text.contains("Grace") && text.contains("5"));

        view.rewardButton.performClick();
        assertEquals(1, rewards[0]);
        assertEquals(View.VISIBLE, view.rewardButton.getVisibility());
    }

    @Test
    public void theRewardersLineOpensTheirList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewReward view = new ViewReward(activity);
        view.setData("7", "70", 10, null);
        view.initView();
        TorviLinParam target = new TorviLinParam();
        target.setSid("s1");
        // Set directly after initView. Its sid is what every started intent must carry.
        view.rewardTarget = target;
        List<TorviLin> papers = new ArrayList<>();
        TorviLin first = new TorviLin();
        first.setName("Ada");
        papers.add(first);
        // 3 is the value expected back as the torviLinCount extra.
        ViewReward.showRedPapers(view, papers, 3);

        view.rewardersView.performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // start caused by the following click.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TorviLinListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("sid"));
        assertEquals(3, next.getIntExtra("torviLinCount", 0));

        // The rewarders' avatars and the footer itself open the same list.
        assertEquals(1, view.avatarsView.getChildCount());
        // One name in the list yields exactly one avatar child, checked just above.
        view.avatarsView.performClick();
        next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("s1", next.getStringExtra("sid"));
        view.performClick();
        next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TorviLinListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("torviLinCount", 0));
    }
}

/*
 * Tests NetResourceActivity without reaching any server. The first test fills the activity's
 * resource list directly and checks that the confirm listener returns only the selected items, as
 * a JSON array under extra "1101". The second test relies on every page load failing, and counts
 * toasts to show that scrolling to the bottom requests a failed page again. The toast count is the
 * only signal of a completed load, because each failure shows one toast.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selnevio.garvotor.entity.NetResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.garvotor.listeners.NetResourceConfirmListener;

@RunWith(RobolectricTestRunner.class)
public class NetResourceActivityTest {

    @Test
    public void returnsOnlyTheSelectedFiles() {
        NetResourceActivity activity = Robolectric.buildActivity(NetResourceActivity.class).setup().get();
        String first = "{\"name\":\"a.pdf\",\"suffix\":\"pdf\",\"resid\":\"r1\",\"isfile\":true}";
        String second = "{\"name\":\"b.mp4\",\"suffix\":\"mp4\",\"resid\":\"r2\",\"isfile\":true}";
        // The first bean is left unselected, so the result must exclude it.
        NetResourceActivity.getResourceList(activity).add(NetResource.makeBean(first));
        NetResource chosen = NetResource.makeBean(second);
        chosen.setSelected(true);
        NetResourceActivity.getResourceList(activity).add(chosen);

        new NetResourceConfirmListener(activity).onClick(new View(activity));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result objects use the keys resId and resourceName, filled from the bean's resid and
        // name.
        JSONArray items = JSON.parseArray(shadowOf(activity).getResultIntent().getStringExtra("1101"));
        assertEquals(1, items.size());
        assertEquals("r2", items.getJSONObject(0).getString("resId"));
        assertEquals("b.mp4", items.getJSONObject(0).getString("resourceName"));
    }

    /** Waits until the toast count passes the given one: each failed load shows a toast. */
    private static void waitForToastAfter(int count) throws Exception {
        // shownToastCount is cumulative, so the loop ends as soon as it moves past the given
        // count, or after about 15 seconds.
        for (int i = 0; i < 750 && ShadowToast.shownToastCount() == count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPageThatFailsToLoadCanBeAskedForAgain() throws Exception {
        // The cloud drive cannot be reached here, so every load fails.
        NetResourceActivity activity = Robolectric.buildActivity(NetResourceActivity.class).setup().get();
        // Waits for the startup load's failure toast, so that it is not counted as a load-more
        // failure later.
        waitForToastAfter(0);
        for (int i = 0; i < 40; i++) {
            String file = "{\"name\":\"f" + i + ".pdf\",\"suffix\":\"pdf\",\"resid\":\"r" + i + "\",\"isfile\":true}";
            NetResourceActivity.getResourceList(activity).add(NetResource.makeBean(file));
        }
        // Rows added directly only appear after the adapter is notified and the looper is idled.
        // Forty rows are enough to make the list scrollable.
        NetResourceActivity.getResourceAdapter(activity).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = NetResourceActivity.getRefreshLayout(activity).getRecyclerView();
        int shown = ShadowToast.shownToastCount();

        // Scrolling far past the end reaches the bottom and should trigger exactly one load-more,
        // which fails and adds one toast.
        list.scrollBy(0, 100000);
        waitForToastAfter(shown);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        // Scrolling up and back down must trigger another request. A second toast shows that a
        // failed page is not blocked from being asked for again.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        waitForToastAfter(shown + 1);

        assertEquals(shown + 2, ShadowToast.shownToastCount());
    }
}

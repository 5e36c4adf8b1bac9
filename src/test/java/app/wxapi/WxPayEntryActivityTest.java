/*
 * Registers the test on the default EventBus and passes two PayResp objects to
 * WxPayEntryActivity.onResp. errCode 0 must post a ToggleState with enabled true and finish the
 * activity, and errCode -2 must post one with enabled false. onPayState collects each posted state
 * in order.
 */
package app.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.pay.state.ToggleState;

@RunWith(RobolectricTestRunner.class)
public class WxPayEntryActivityTest {

    /**
     * Each ToggleState posted while the test is registered adds its enabled flag here, in posting
     * order.
     */
    public final List<Boolean> results = new ArrayList<>();

    @Subscribe
    public void onPayState(ToggleState state) {
        results.add(state.getEnabled());
    }

    @Test
    public void relaysThePayResultAndCloses() {
        // Registration must come before onResp so the posts reach onPayState; finally unregisters,
        // so the default bus keeps no reference to this instance.
        EventBus.getDefault().register(this);
        try {
            WxPayEntryActivity paid = Robolectric.buildActivity(WxPayEntryActivity.class).setup().get();
            PayResp ok = new PayResp();
            ok.errCode = 0;
            paid.onResp(ok);
            assertTrue(paid.isFinishing());

            WxPayEntryActivity cancelled = Robolectric.buildActivity(WxPayEntryActivity.class).setup().get();
            PayResp cancel = new PayResp();
            cancel.errCode = -2;
            cancelled.onResp(cancel);

            // With the default thread mode, EventBus delivers on the posting thread, so both
            // results are in place once onResp returns.
            assertTrue(results.get(0));
            assertFalse(results.get(1));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}

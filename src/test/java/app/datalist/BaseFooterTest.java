/*
 * Checks BaseFooter's load-more click handling. The first tap on an idle footer calls the listener
 * and switches to the loading text, and a second tap while loading is ignored. After
 * setState(STATE_ERROR), a tap on the hint text triggers another load.
 */
package app.datalist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.common.BaseFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFooterTest {

    @Test
    public void tappingTheIdleFooterLoadsMoreAndTappingAgainWhileLoadingDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseFooter footer = new BaseFooter(activity);
        // A one-element array so the anonymous listener can change the count.
        final int[] loads = {0};
        footer.setLoadMoreListener(new BaseFooter.LoadMoreListener() {
            public void onLoadMore() {
                loads[0]++;
            }
        });
        footer.performClick();
        footer.performClick();
        // Two taps give one load, because the second tap came while the footer was loading.
        assertEquals(1, loads[0]);
        assertEquals(activity.getString(R.string.load_more_loading),
                ((TextView) footer.findViewById(R.id.tv_footer_hint)).getText().toString());

        footer.setState(BaseFooter.STATE_ERROR);
        // In the error state the tap goes to the hint view, and the count reaching 2 shows that it
        // retries the load.
        footer.findViewById(R.id.tv_footer_hint).performClick();
        assertEquals(2, loads[0]);
    }
}

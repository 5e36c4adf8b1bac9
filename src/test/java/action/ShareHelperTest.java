/*
 * Opens the share panel for key "K1", finds the first page of its operation pager and taps the
 * fourth option. The copied text must carry the key as a qrcode parameter, and the popup must
 * close.
 */
package action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Test
    public void copyLinkOptionPutsTheShareUrlOnTheClipboardAndClosesThePanel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareHelper helper = new ShareHelper(activity);
        helper.showSharePanel("K1");
        // The popup and its window are reached through static accessors of ShareHelper and
        // SharePopup.
        PopupWindow window = SharePopup.getPopupWindow(ShareHelper.getPopup(helper));
        ViewPager pager = (ViewPager) window.getContentView().findViewById(R.id.vp_operation);
        GridView page = ((GridPagerAdapter) pager.getAdapter()).pages.get(0);
        // The first page holds four options, so position 3 is the last one.
        assertEquals(4, page.getAdapter().getCount());

        page.performItemClick(null, 3, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("qrcode=K1"));
        // Idling the looper for 50 ms runs work posted with a delay up to that long, so the
        // dismissal has happened before isShowing is checked.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertFalse(window.isShowing());
    }
}

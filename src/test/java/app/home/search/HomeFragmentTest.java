package app.home.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void aToolbarClickScrollsTheHomeWebPageBackToTop() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.tab_content_container);
        WebView webView = HomeFragment.getWebFragment(fragment).getWebClient().getWebView();
        webView.scrollTo(0, 300);
        assertEquals(300, webView.getScrollY());
        HomeFragment.getToolbar(fragment).performClick();
        assertEquals(0, webView.getScrollY());
    }
}

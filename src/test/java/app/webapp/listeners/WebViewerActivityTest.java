/*
 * Opens WebViewerActivity with a url and a title and fires the page-finished callback on its
 * WebView by hand. It then checks that the bottom bar appears and that its favourites button
 * stores the article and shows the add-to-favourite toast.
 */
package app.webapp.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.common.favorites.FavouritesManager;

@RunWith(RobolectricTestRunner.class)
public class WebViewerActivityTest {

    @Test
    public void favouriteButtonOfTheLoadedArticleSavesIt() {
        String url = "http://localhost/article/1";
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "Article");
        WebViewerActivity activity = Robolectric.buildActivity(WebViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric's WebView loads nothing, so onPageFinished is called directly through the
        // registered client to reach the state where the bar shows.
        WebView webView = activity.fragment.getWebClient().getWebView();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        View bar = activity.findViewById(R.id.bottom_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());

        bar.findViewById(R.id.ivFavourites).performClick();

        // The favourite is keyed by the absolute value of the url's hashCode, written as a decimal
        // string.
        assertTrue(FavouritesManager.getInstance().contains("" + Math.abs(url.hashCode())));
        assertEquals(activity.getString(R.string.message_add_to_favorite), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Launches the web viewer activity with url and title extras. The title must appear in the title
 * view and the url must be kept in a field. Clicking the back button must finish the activity.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewerActivityTest {

    @Test
    public void showsTheTitleAndUrlOfItsIntentAndClosesOnBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewerActivity.class)
                .putExtra("url", "http://127.0.0.1/page").putExtra("title", "Help");
        WebViewerActivity activity = Robolectric.buildActivity(WebViewerActivity.class, intent).setup().get();
        assertEquals("Help", activity.titleView.getText().toString());
        assertEquals("http://127.0.0.1/page", activity.url);
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}

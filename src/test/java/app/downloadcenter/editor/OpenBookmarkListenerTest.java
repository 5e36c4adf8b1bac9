/*
 * Hosts DownloadCenterFragment in a plain FragmentActivity and taps its bookmark button. The test
 * checks that the button starts BookShelf, passing the bookmark string resource as the "title"
 * extra.
 */
package app.downloadcenter.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.elnoren.bookshelf.BookShelf;
import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenBookmarkListenerTest {

    @Test
    public void bookmarkButtonOpensTheShelfOfBookmarks() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadCenterFragment fragment = DownloadCenterFragment.newInstance(null);
        // commitNow attaches the fragment synchronously, so getView is non-null when the button is
        // looked up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.getView().findViewById(R.id.tv_download_center_bookmark).performClick();

        // Robolectric records started intents instead of launching them, so the intent can be read
        // back and checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookShelf.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.downloadcenter_bookmark), next.getStringExtra("title"));
    }
}

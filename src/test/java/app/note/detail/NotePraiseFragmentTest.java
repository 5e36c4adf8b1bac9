/*
 * Opens NotePraiseFragment for note n1 with a praise count of 7 and checks how it settles when its
 * load fails. The retry view must show and the loading view must be gone. No item may be listed,
 * and the title must still end with its count suffix. The looper is polled in 20 ms steps, up to
 * 750 times (about 15 s), until the retry view appears, and the activity must stay open.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elnoren.core.FragmentContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotePraiseFragmentTest {

    @Test
    public void aFailedLoadOffersARetryUnderTheCountTitle() throws Exception {
        Intent intent = new Intent().putExtra("fragment", NotePraiseFragment.class.getName())
                .putExtra("noteId", "n1").putExtra("praiseCount", 7);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        NotePraiseFragment fragment = (NotePraiseFragment) activity.getSupportFragmentManager().getFragments().get(0);

        // The load's outcome is delivered through the main looper, so each pass sleeps and then
        // drains it.
        for (int i = 0; i < 750 && fragment.reloadView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, fragment.reloadView.getVisibility());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        assertEquals(0, fragment.items.size());
        // Only the suffix is checked, so this test does not fix the number shown in front of it.
        assertTrue(fragment.titleBar.titleView.getText().toString().endsWith("人点赞"));
        assertFalse(activity.isFinishing());
    }
}

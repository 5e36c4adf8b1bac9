package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elnoren.mobile.note.ui.ShareNoteListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareGroupListFragmentTest {

    @Test
    public void aSharedNotebookThatCannotLoadShowsTheEmptyState() throws Exception {
        Intent intent = new Intent().putExtra("noteBookCid", "b1").putExtra("noteBookName", "Work");
        ShareNoteListActivity activity = Robolectric.buildActivity(ShareNoteListActivity.class, intent).setup().get();
        ShareGroupListFragment fragment = (ShareGroupListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 200 && fragment.emptyTip.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, fragment.emptyTip.getVisibility());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        assertEquals(0, fragment.dynamicList.size());
        assertFalse(activity.isFinishing());
    }
}

package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.ShowNoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteDetailFragmentTest {

    private static NoteDetailFragment open(Intent intent, ShowNoteActivity[] host) throws Exception {
        host[0] = Robolectric.buildActivity(ShowNoteActivity.class, intent).setup().get();
        return (NoteDetailFragment) host[0].getSupportFragmentManager().getFragments().get(0);
    }

    private static void waitFor(View view, int visibility) throws Exception {
        for (int i = 0; i < 200 && view.getVisibility() != visibility; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aNoteThatCannotBeFetchedOffersAReload() throws Exception {
        ShowNoteActivity[] host = new ShowNoteActivity[1];
        NoteDetailFragment fragment = open(new Intent().putExtra("noteId", "n1"), host);
        waitFor(fragment.reloadView, View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.reloadView.getVisibility());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        assertFalse(host[0].isFinishing());
    }

    @Test
    public void aNoteHandedInIsShownWithItsTitle() throws Exception {
        NoteInfo note = new NoteInfo();
        note.setTitle("Plan");
        ShowNoteActivity[] host = new ShowNoteActivity[1];
        NoteDetailFragment fragment = open(new Intent().putExtra("noteInfo", (android.os.Parcelable) note), host);
        for (int i = 0; i < 200 && fragment.titleView.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Plan", fragment.titleView.getText().toString());
        assertEquals(View.VISIBLE, fragment.topicListView.getVisibility());
    }
}

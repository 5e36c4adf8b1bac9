/*
 * Feeds the note user adapter a mixed item list, with a single attachment at position 0 and a list
 * of two attachments at position 1, and checks which Listener overload hears each tap. The
 * listener writes one string per call into heard, embedding an identity check against the expected
 * attachment. Each test then compares the whole heard list with a single expected entry, so a
 * wrong or extra call fails it.
 */
package app.misavio.listener;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The attachment rows tell their listener which attachment was tapped or deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteUserAdapterTest {
    /**
     * JUnit creates a new instance for each test method, so this list and the attachments below
     * start fresh every time.
     */
    private final List<String> heard = new ArrayList<>();
    private final Attachment single = attachment();
    private final Attachment first = attachment();
    private final Attachment second = attachment();
    private NoteUserAdapter adapter;
    private ListView list;

    @Before
    public void setUp() {
        List<Object> items = new ArrayList<>();
        items.add(single);
        // A nested list marks a grouped row; taps inside it go to the three-argument
        // onAttachmentClick with the row and the place in the group.
        items.add(new ArrayList<>(Arrays.asList(first, second)));
        adapter = new NoteUserAdapter(RuntimeEnvironment.getApplication(), items);
        adapter.setListener(new NoteUserAdapter.Listener() {
            @Override
            public void onAttachmentClick(Attachment attachment) {
                // Records only whether the identical single attachment arrived, so the entry reads
                // true or false instead of printing the object.
                heard.add("click " + (attachment == single));
            }

            @Override
            public void onAttachmentClick(int position, int subPosition, Attachment attachment) {
                heard.add("click " + position + "," + subPosition + " " + (attachment == second));
            }

            @Override
            public void onAttachmentDelete(Attachment attachment) {
                heard.add("delete " + (attachment == single));
            }
        });
        list = new ListView(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aTapOnARowsAttachmentIsHeard() {
        View row = adapter.getView(0, null, list);
        ((FrameLayout) row.findViewById(R.id.fl_note_user_attachment)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("click true"), heard);
    }

    @Test
    public void aTapInAGroupIsHeardWithItsPlace() {
        ViewGroup row = (ViewGroup) adapter.getView(1, null, list);
        // Child 1 of the grouped row is the second attachment's view, so the expected entry is
        // position 1, sub-position 1, with the second attachment.
        row.getChildAt(1).performClick();
        assertEquals(Arrays.asList("click 1,1 true"), heard);
    }

    @Test
    public void theDeleteButtonIsHeard() {
        adapter.getView(0, null, list).findViewById(R.id.iv_note_user_delete).performClick();
        assertEquals(Arrays.asList("delete true"), heard);
    }

    private static Attachment attachment() {
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(9999);
        return attachment;
    }
}

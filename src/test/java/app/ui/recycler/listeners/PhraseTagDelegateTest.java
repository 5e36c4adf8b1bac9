/*
 * Binds a phrase item at position 1 in drag-editing mode and checks the row's three behaviours.
 * The content text must be shown. The remove button must report to the listener. A touch down on
 * the drag handle must hand the holder to onStartDrag. Click, removed and selected calls are
 * logged as strings in one list, so the test can tell which fired; the dragged holder is captured
 * separately.
 */
package app.ui.recycler.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.listener.NoteItemListener;

import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhraseTagDelegateTest {

    @Test
    public void dragModeRowReportsRemoveAndDrag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // A one-slot array holds the holder passed to onStartDrag; assertSame later checks it is
        // the very same object.
        final RecyclerView.ViewHolder[] dragged = new RecyclerView.ViewHolder[1];
        NoteItemListener listener = new NoteItemListener() {
            @Override public void onCheckedChanged(int position, boolean isChecked) { }
            @Override public void onItemClick(View view, int position) { calls.add("click " + position); }
            @Override public void onItemTypeChanged(VoiceNoteItem.Type type, int position, int strHHID) { }
            @Override public void onItemContentChanged(VoiceNoteItem item, int position) { }
            @Override public void onStartDrag(RecyclerView.ViewHolder holder) { dragged[0] = holder; }
            @Override public int getItemCount() { return 0; }
            @Override public void onItemRemoved(int position) { calls.add("removed " + position); }
            @Override public void onFocusChanged(int position, boolean hasFocus) { }
            @Override public void onItemSelected(int position) { calls.add("selected " + position); }
        };
        PhraseTagDelegate delegate = new PhraseTagDelegate(activity, VoiceNoteItem.Type.PHRASE, listener);
        VoiceNoteItem phrase = new VoiceNoteItem();
        phrase.setFileType(VoiceNoteItem.Type.PHRASE);
        phrase.setFileContent("well said");
        // An empty item fills index 0, so the phrase sits at position 1 and the listener must
        // receive 1, not 0.
        List<VoiceNoteItem> items = Arrays.asList(new VoiceNoteItem(), phrase);

        PhraseTagDelegate.PhraseViewHolder holder =
                (PhraseTagDelegate.PhraseViewHolder) delegate.createViewHolder(new FrameLayout(activity));
        delegate.bindViewHolder(items, 1, holder, VoiceNoteItemAdapter.Status.DRAGING_EDITING);

        assertEquals("well said", holder.contentView.getText().toString());
        holder.removeButton.performClick();
        // The list is exactly "selected 1": the remove button reports through onItemSelected with
        // the row's position and calls neither onItemRemoved nor onItemClick.
        assertEquals(Arrays.asList("selected 1"), calls);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_DOWN on the handle is enough to start the drag; no move or up event
        // follows.
        holder.dragHandle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertSame(holder, dragged[0]);
    }
}

/*
 * Binds one text note into the text adapter's view holder in editing mode. The item's text must
 * appear in the edit field, and binding alone must report no change. A later edit must be written
 * back into the same item and reported once with its position. Only onItemContentChanged records
 * anything; the listener's other methods are empty.
 */
package app.ui.listener;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.recycler.listeners.TextNoteAdapter;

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
public class ContentWatcherTest {

    @Test
    public void typingUpdatesTheItemAfterTheBoundTextOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Entries read "position:content", so "0:second" means item 0 now holds "second".
        final List<String> changes = new ArrayList<>();
        NoteItemListener listener = new NoteItemListener() {
            @Override public void onCheckedChanged(int position, boolean isChecked) { }
            @Override public void onItemClick(View view, int position) { }
            @Override public void onItemTypeChanged(VoiceNoteItem.Type type, int position, int strHHID) { }
            @Override public void onItemContentChanged(VoiceNoteItem item, int position) {
                changes.add(position + ":" + item.getFileContent());
            }
            @Override public void onStartDrag(RecyclerView.ViewHolder holder) { }
            @Override public int getItemCount() { return 0; }
            @Override public void onItemRemoved(int position) { }
            @Override public void onFocusChanged(int position, boolean hasFocus) { }
            @Override public void onItemSelected(int position) { }
        };
        TextNoteAdapter delegate = new TextNoteAdapter(activity, VoiceNoteItem.Type.TEXT, listener);
        VoiceNoteItem text = new VoiceNoteItem();
        text.setFileType(VoiceNoteItem.Type.TEXT);
        text.setFileContent("first");
        List<VoiceNoteItem> items = Arrays.asList(text);

        TextNoteAdapter.TextViewHolder holder =
                (TextNoteAdapter.TextViewHolder) delegate.createViewHolder(new FrameLayout(activity));
        delegate.bindViewHolder(items, 0, holder, VoiceNoteItemAdapter.Status.EDITING);
        assertEquals("first", holder.editText.getText().toString());
        // The bind filled the field without any report, so text set during binding is not mistaken
        // for an edit.
        assertEquals(0, changes.size());

        // setText fires the EditText's text watchers, which is the path by which an edit reaches
        // the item and the listener here.
        holder.editText.setText("second");
        // The same object that was bound is checked, so the adapter changes the item in place
        // rather than a copy.
        assertEquals("second", text.getFileContent());
        assertEquals(Arrays.asList("0:second"), changes);
    }
}

/*
 * Checks that `FolderAdapter2` binds a folder's name into its row and routes each row control to
 * its own `FolderListener` callback with that row's folder. One folder (id 7, "Notes") is wrapped
 * in a single-item adapter, and a holder is created and bound at position 0. The open, delete,
 * update and move views are clicked in turn, and the recorded callback names must follow exactly
 * that order.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FolderAdapter2Test {

    @Test
    public void rowClicksReachTheFolderListenerWithTheirFolder() {
        Context context = RuntimeEnvironment.getApplication();
        TopicFolder folder = new TopicFolder();
        folder.setId(7);
        folder.setName("Notes");
        FolderAdapter2 adapter = new FolderAdapter2(context, Collections.singletonList(folder));
        // `calls` keeps the order of callbacks; `folders` keeps the argument each one received.
        final List<String> calls = new ArrayList<>();
        final List<TopicFolder> folders = new ArrayList<>();
        adapter.setFolderListener(new FolderAdapter2.FolderListener() {
            public void onDelete(TopicFolder f) { calls.add("delete"); folders.add(f); }
            public void onUpdate(TopicFolder f) { calls.add("update"); folders.add(f); }
            public void onMove(TopicFolder f) { calls.add("move"); folders.add(f); }
            public void onOpen(TopicFolder f) { calls.add("open"); folders.add(f); }
        });

        // View type 0 and a detached parent; the holder is built outside any RecyclerView.
        FolderAdapter2.FolderViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // Binding position 0 fills the name view the next line reads.
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Notes", FolderAdapter2.FolderViewHolder.getNameView(holder).getText().toString());

        holder.itemView.findViewById(R.id.mainview).performClick();
        holder.itemView.findViewById(R.id.tv_topicfolder_delete).performClick();
        holder.itemView.findViewById(R.id.tv_topicfolder_updata).performClick();
        holder.itemView.findViewById(R.id.tv_topicfolder_move).performClick();

        // An exact list, so a control firing the wrong callback, none, or two shows up as a
        // mismatch.
        assertEquals(java.util.Arrays.asList("open", "delete", "update", "move"), calls);
        for (TopicFolder f : folders) {
            // `assertSame` demands the very object from the adapter's list, not an equal copy.
            assertSame(folder, f);
        }
    }
}

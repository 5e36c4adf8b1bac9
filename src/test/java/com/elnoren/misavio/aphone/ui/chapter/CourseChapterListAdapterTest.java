/*
 * Binds a single chapter row of CourseChapterListAdapter in edit mode 1 and checks that it shows
 * the node's name and label with an unchecked checkbox. It then checks that ticking the box
 * reports true along with the same Knowledge object to the KnowledgeCheckListener. The listener's
 * isChecked reads the selected set that onCheckedChanged fills, so the row's checked state comes
 * from the caller.
 */
package com.elnoren.misavio.aphone.ui.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.elnoren.misavio.common.model.Knowledge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.misavio.listener.KnowledgeAdapter;

@RunWith(RobolectricTestRunner.class)
public class CourseChapterListAdapterTest {

    @Test
    public void chapterRowShowsItsCheckStateAndReportsATick() {
        Context context = RuntimeEnvironment.getApplication();
        Knowledge chapter = new Knowledge();
        // The cast to NodeHolder below depends on the view type the adapter picks for this node at
        // layer 1.
        chapter.layer = 1;
        chapter.label = "1";
        chapter.name = "Intro";
        List<Knowledge> list = new ArrayList<>();
        list.add(chapter);
        final Set<Knowledge> selected = new HashSet<>();
        final List<Boolean> changes = new ArrayList<>();
        CourseChapterListAdapter adapter = new CourseChapterListAdapter(context, list);
        // With edit mode 1, the checkbox is expected to be visible on the bound row.
        adapter.setEditMode(1);
        adapter.setSelectionListener(new KnowledgeAdapter.KnowledgeCheckListener() {
            public void onCheckedChanged(boolean isChecked, Knowledge knowledge) {
                changes.add(isChecked);
                selected.add(knowledge);
            }

            public boolean isChecked(Knowledge knowledge) {
                return selected.contains(knowledge);
            }
        });

        // A bare FrameLayout serves as the parent for inflation, because the holder is created and
        // bound directly without a RecyclerView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        CourseChapterListAdapter.NodeHolder node = (CourseChapterListAdapter.NodeHolder) holder;

        assertEquals("Intro", node.titleText.getText().toString());
        assertEquals("1", node.indexText.getText().toString());
        assertEquals(View.VISIBLE, node.checkBox.getVisibility());
        // The box starts unchecked because the selected set is still empty when isChecked is asked
        // during binding.
        assertFalse(node.checkBox.isChecked());

        // setChecked fires the row's change handling within the same call, so the change and the
        // Knowledge are already recorded by the asserts below.
        node.checkBox.setChecked(true);
        assertEquals(1, changes.size());
        assertTrue(changes.get(0));
        // assertSame shows the listener receives the very object held in the list.
        assertSame(chapter, selected.iterator().next());
    }
}

/*
 * Drives clicks on the rows of two chapter-selection adapters and records every listener call, in
 * order, into the shared heard list. ChapterDownloadAdapter behaves differently depending on edit
 * mode. Outside edit mode, a click on a chapter without a download URL only reports a toggle and
 * leaves its box unchecked. In edit mode, clicks alternately check and uncheck the box and report
 * selected and deselected. SelectSubChapterAdapter is a RecyclerView adapter whose row clicks
 * alternate between select and unselect calls.
 */
package app.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadspecial.ChapterDownloadAdapter;
import com.elnoren.mobile.downloadspecial.SelectSubChapterAdapter;
import com.elnoren.mobile.downloadspecial.bean.ChildrenBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChapterRowClickTest {

    /**
     * JUnit builds a new instance of this class for each test method, so each test starts with an
     * empty list.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * A null downUrl makes the chapter one that cannot be downloaded; the first test depends on
     * that.
     */
    private static ChildrenBean chapter(String name, String downUrl) {
        ChildrenBean bean = new ChildrenBean();
        bean.setName(name);
        bean.downUrl = downUrl;
        return bean;
    }

    @Test
    public void chapterRowChecksInEditModeAndOnlyReportsAnUndownloadableOneOutsideIt() {
        ChildrenBean noUrl = chapter("Intro", null);
        ChapterDownloadAdapter adapter = new ChapterDownloadAdapter(RuntimeEnvironment.application, Arrays.asList(noUrl));
        adapter.setListener(new ChapterDownloadAdapter.OnChapterSelectListener() {
            public void onChapterSelected(ChildrenBean bean) { heard.add("selected " + bean.getName()); }
            public void onChapterDeselected(ChildrenBean bean) { heard.add("deselected " + bean.getName()); }
            // This always answers false, so the listener never claims a chapter is already
            // selected when the row is bound.
            public boolean isChapterSelected(ChildrenBean bean) { return false; }
            public void onChapterToggled(ChildrenBean bean) { heard.add("toggled " + bean.getName()); }
        });
        // A null convertView makes getView inflate a new row; the FrameLayout only serves as the
        // parent for its layout.
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.application));
        CheckBox box = (CheckBox) row.findViewById(R.id.cb_select);

        // This click happens outside edit mode, so the box stays unchecked and only "toggled
        // Intro" is recorded.
        row.performClick();
        assertFalse(box.isChecked());

        // Once edit mode is on, the same row checks on the first click and unchecks on the second,
        // reporting selected and then deselected after the earlier toggle.
        adapter.setEditMode(true);
        row.performClick();
        assertTrue(box.isChecked());
        row.performClick();
        assertFalse(box.isChecked());
        assertEquals(Arrays.asList("toggled Intro", "selected Intro", "deselected Intro"), heard);
    }

    @Test
    public void subChapterRowTellsTheSelectListenerWhatWasCheckedAndUnchecked() {
        SelectSubChapterAdapter adapter = new SelectSubChapterAdapter(RuntimeEnvironment.application,
                Arrays.asList(chapter("Part 1", "http://localhost/a.zip")));
        adapter.setSelectListener(new SelectSubChapterAdapter.OnSelectChangeListener() {
            public void onSelect(ChildrenBean bean) { heard.add("select " + bean.getName()); }
            public void onUnselect(ChildrenBean bean) { heard.add("unselect " + bean.getName()); }
            public boolean isSelected(ChildrenBean bean) { return false; }
        });
        // createViewHolder and bindViewHolder are the public entry points that reach the adapter's
        // create and bind code. Binding to position 0 ties the row to the chapter before it is
        // clicked.
        SelectSubChapterAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.application), 0);
        adapter.bindViewHolder(holder, 0);
        View row = holder.itemView;

        row.performClick();
        assertTrue(((CheckBox) row.findViewById(R.id.cb_select)).isChecked());
        row.performClick();
        // The second click unchecks the box and reports unselect; isSelected never returns true
        // here, so only the clicks change the state.
        assertEquals(Arrays.asList("select Part 1", "unselect Part 1"), heard);
    }
}

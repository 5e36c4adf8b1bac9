/*
 * Tests CourseChapterSelectorActivity under Robolectric. Three Knowledge entries at layers 1, 2
 * and 1 are added to allItems. Checking the first row's box must select that chapter and the
 * layer-2 entry after it, but not the next layer-1 chapter.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseChapterSelectorActivityTest {

    @Test
    public void checkingAChapterSelectsItWithItsSections() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseChapterSelectorActivity.class);
        CourseChapterSelectorActivity activity = Robolectric.buildActivity(CourseChapterSelectorActivity.class, intent).setup().get();
        activity.allItems.add(knowledge("k1", 1));
        activity.allItems.add(knowledge("k2", 2));
        activity.allItems.add(knowledge("k3", 1));
        // Items go straight into allItems, so the adapter is notified and the list laid out before
        // any row exists to click.
        activity.adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.lv_chapter);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        View row = list.getChildAt(0);
        ((CheckBox) row.findViewById(R.id.cbSelector)).performClick();

        // The order is k1 then k2, as in the list; k3 is left out because it starts a new layer-1
        // chapter.
        assertEquals(2, activity.selected.size());
        assertEquals("k1", activity.selected.get(0).id);
        assertEquals("k2", activity.selected.get(1).id);
    }

    /**
     * The name is set to the id so each row has text to show.
     */
    private static Knowledge knowledge(String id, int layer) {
        Knowledge knowledge = new Knowledge();
        knowledge.id = id;
        knowledge.layer = layer;
        knowledge.name = id;
        return knowledge;
    }
}

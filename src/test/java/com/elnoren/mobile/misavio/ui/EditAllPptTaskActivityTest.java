/*
 * Hands a list of two PPT entries to the edit-all screen through a sticky EventBus event and
 * checks that row checks, select-all and the delete button follow the selection. The sticky event
 * is posted before the activity is built. The After hook removes every sticky event so the list
 * cannot reach another test.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ClassPPT;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.course.attach.ClassPptHolder;
import app.misavio.listener.PptTaskAdapter;
import ui.popup.GsonHelper;

@RunWith(RobolectricTestRunner.class)
public class EditAllPptTaskActivityTest {

    @After
    public void clearStickyList() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static ClassPPT ppt(int aid) {
        // Builds a ClassPPT from JSON with the shared Gson instance. The aid also goes into the
        // title, so each entry differs.
        return GsonHelper.getGson().fromJson("{\"aid\":" + aid + ",\"type\":1,\"title\":\"ppt" + aid + "\"}", ClassPPT.class);
    }

    @Test
    public void checkedRowsAndSelectAllFollowTheHandedOverList() {
        ClassPPT first = ppt(11);
        ClassPPT second = ppt(12);
        List<ClassPPT> list = new ArrayList<>();
        list.add(first);
        list.add(second);
        EventBus.getDefault().postSticky(new ClassPptHolder(list));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAllPptTaskActivity.class);
        EditAllPptTaskActivity activity = Robolectric.buildActivity(EditAllPptTaskActivity.class, intent).setup().get();

        assertEquals(2, activity.adapter.getItemCount());
        // Nothing is selected yet, so delete starts disabled. Checking one row is expected to
        // enable it.
        assertFalse(activity.deleteView.isEnabled());

        PptTaskAdapter.getListener(activity.adapter).onCheckChanged(first, true);
        assertTrue(EditAllPptTaskActivity.isSelected(activity, first));
        assertFalse(EditAllPptTaskActivity.isAllSelected(activity));
        assertTrue(activity.deleteView.isEnabled());

        // Fires the toolbar's action listener with its second left action, which the test expects
        // to select every entry.
        CToolbar.getActionClickListener(activity.toolbar).onActionClick(activity.toolbar.getLeftAction2());
        assertTrue(EditAllPptTaskActivity.isAllSelected(activity));

        PptTaskAdapter.getListener(activity.adapter).onCheckChanged(first, false);
        assertFalse(EditAllPptTaskActivity.isSelected(activity, first));
        // Unchecking one row after select-all leaves only the other entry in selectedPpts.
        assertEquals(1, activity.selectedPpts.size());
    }
}

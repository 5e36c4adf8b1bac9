/*
 * Builds the batch edit screen from two files passed as a parcelable "list" extra and checks the
 * two ways of picking. The toolbar's second left action picks every file, and the title then
 * counts 2. Clicking the first row's checkbox picks a.pdf alone.
 */
package com.elnoren.mobile.dalnetia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Batch edit: picking files, one by one or all at once, shows in the title. */
@RunWith(RobolectricTestRunner.class)
public class CloudBatchEditActivityTest {

    /**
     * Each file's resid is its name, and each is flagged as a file of size "2048". The looper is
     * drained after setup so posted work has run before a test touches the screen.
     */
    private CloudBatchEditActivity open() {
        ArrayList<DalneTiaFile1> list = new ArrayList<>();
        for (String name : new String[]{"a.pdf", "b.doc"}) {
            DalneTiaFile1 file = new DalneTiaFile1();
            file.setName(name);
            file.setResid(name);
            file.setIsfile(true);
            file.setSize("2048");
            list.add(file);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudBatchEditActivity.class);
        intent.putParcelableArrayListExtra("list", list);
        CloudBatchEditActivity activity = Robolectric.buildActivity(CloudBatchEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void selectAllPicksEveryFile() {
        CloudBatchEditActivity activity = open();
        CloudBatchEditActivity.getToolbar(activity).getLeftAction2().performClick();
        assertEquals("已选择 2 个", CloudBatchEditActivity.getToolbar(activity).getTitleView().getText().toString());
    }

    @Test
    public void tickingARowPicksThatFile() {
        CloudBatchEditActivity activity = open();
        // Reaches the ListView as child 1 of the toolbar's parent, so this depends on that
        // layout's child order.
        ListView listView = (ListView) ((android.view.ViewGroup) CloudBatchEditActivity.getToolbar(activity).getParent()).getChildAt(1);
        // Measuring with 0 (unspecified) and laying out into 480×800 makes the ListView create its
        // row views; without this, getChildAt(0) has no row to click.
        listView.measure(0, 0);
        listView.layout(0, 0, 480, 800);
        CheckBox box = listView.getChildAt(0).findViewById(R.id.cb_selector);
        box.performClick();
        // The first row is a.pdf because rows follow the order of the list passed in the intent.
        assertEquals(1, CloudBatchEditActivity.getSelectedFiles(activity).size());
        assertEquals("a.pdf", CloudBatchEditActivity.getSelectedFiles(activity).get(0).getName());
    }
}

/*
 * Opens CloudCategoryListActivity for the doc type and checks the sort toggle's label and what
 * each of the three swipe-menu items on a file row does. The helper feeds one file into the
 * activity's own data list, lays the RecyclerView out by hand and clicks a menu child by index;
 * each menu test then reads the intent or dialog that click produced.
 */
package com.elnoren.mobile.dalnetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A category list opened from the cloud disk switches its order by name and acts on a row from its swipe menu. */
@RunWith(RobolectricTestRunner.class)
public class CloudCategoryListActivityTest {

    @Test
    public void sortButtonSwitchesToByName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudCategoryListActivity.class);
        intent.putExtra("type", "doc");
        CloudCategoryListActivity activity = Robolectric.buildActivity(CloudCategoryListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The label starts at the by-time text and a single click turns it to the by-name text;
        // only the label is checked, not the order of any rows.
        TextView sort = (TextView) CloudCategoryListActivity.getSortView(activity);
        assertEquals("按时间排序", sort.getText().toString());
        sort.performClick();
        assertEquals("按名称排序", sort.getText().toString());
    }

    /** Shows the list with one file and taps the swipe menu's item at the given place (move, rename, delete). */
    private CloudCategoryListActivity tapMenuItem(int item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudCategoryListActivity.class);
        intent.putExtra("type", "doc");
        CloudCategoryListActivity activity = Robolectric.buildActivity(CloudCategoryListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DalneTiaFile1 file = new DalneTiaFile1();
        file.setResid("r1");
        file.setName("a.pdf");
        file.setIsfile(true);
        file.setSize("1024");
        // The file goes straight into the backing list and the adapter is notified, so no server
        // load is needed to get a row.
        CloudCategoryListActivity.getDataList(activity).add(file);
        CloudCategoryListActivity.getAdapter(activity).notifyDataSetChanged();
        // The manual measure and layout at 480×800 make the RecyclerView create and bind its rows;
        // findViewHolderForAdapterPosition only finds holders that are laid out, so without this
        // the row lookup below would be null.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 800);
        // The first data row comes right after the header rows, so its adapter position equals
        // getHeaderCount().
        View row = activity.recyclerView.findViewHolderForAdapterPosition(activity.recyclerView.getHeaderCount()).itemView;
        ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.R.id.swipe_right)).getChildAt(item).performClick();
        return activity;
    }

    @Test
    public void theMoveItemOpensTheFolderPickerWithTheFile() {
        Intent next = shadowOf(tapMenuItem(0)).getNextStartedActivity();
        assertEquals(CloudChooseFolderActivity.class.getName(), next.getComponent().getClassName());
        // The picker receives the file inside the moveList array, identified here by its resid r1.
        assertEquals("r1", next.<DalneTiaFile1>getParcelableArrayListExtra("moveList").get(0).getResid());
    }

    @Test
    public void theRenameItemOpensTheRenameScreenForTheFile() {
        Intent next = shadowOf(tapMenuItem(1)).getNextStartedActivity();
        assertEquals(CloudEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a.pdf", next.<DalneTiaFile1>getParcelableExtra("editItem").getName());
    }

    @Test
    public void theDeleteItemAsksBeforeDeletingTheFile() {
        tapMenuItem(2);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

/*
 * Starts the cloud file list in edit mode 1 for the personal cloud and opens a category list from
 * it, the way a user would. Tapping the inner CloudFragment's toolbar title shows a popup panel,
 * and item 3 of its grid asks to start CloudCategoryListActivity. That page is started from the
 * recorded intent and given one file directly; the test enters picking, ticks the row and
 * confirms. The page's result is then handed back to the host with receiveResult, and the host's
 * selection and confirm label are checked.
 */
package com.elnoren.mobile.dalnetia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.dalnetia.listener.CloudSelectFragment;

/** Files picked in a category list, opened from the cloud list's title while picking, join the list's pick. */
@RunWith(RobolectricTestRunner.class)
public class CloudCategoryPickTest {
    /**
     * Every controller started here is kept, so stop tears down both the host and the category
     * page after each test.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @After
    public void stop() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds and sets up the activity, records its controller for teardown, and drains the looper
     * so posted work is done before the activity is returned.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void aFilePickedByCategoryJoinsTheListsPick() {
        CloudFileListActivity host = start(CloudFileListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CloudFileListActivity.class).putExtra("editMode", 1).putExtra(CloudFragment.YUN_PAN_TYPE_KEY,
                CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal()));
        // Assumes the host's first fragment is the CloudSelectFragment; its fragment field holds
        // the CloudFragment whose toolbar is used below.
        CloudSelectFragment select = (CloudSelectFragment) host.getSupportFragmentManager().getFragments().get(0);
        CloudFragment.getToolbar(select.fragment).getTitleView().performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gv_panel);
        // Passes position 3 with a null view, so the grid's item listener must work from the
        // position alone.
        grid.performItemClick(null, 3, 3);
        Intent request = shadowOf(host).getNextStartedActivity();
        assertEquals(CloudCategoryListActivity.class.getName(), request.getComponent().getClassName());

        // Building the page from the recorded request gives it exactly the extras the host sent.
        CloudCategoryListActivity page = start(CloudCategoryListActivity.class, request);
        DalneTiaFile1 file = new DalneTiaFile1();
        file.setResid("r1");
        file.setName("a.pdf");
        file.setIsfile(true);
        file.setSize("1024");
        // The file is added straight to the page's data list, so no server is needed to fill it.
        CloudCategoryListActivity.getDataList(page).add(file);
        CloudCategoryListActivity.getToolbar(page).getRightAction().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exact 480×800 specs give the RecyclerView real bounds, so it creates the row that
        // findViewById(cb_selector) finds next.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 480, 800);
        page.findViewById(R.id.cb_selector).performClick();
        CloudCategoryListActivity.getToolbar(page).getLeftAction().performClick();
        // Activities built this way do not deliver results to each other, so the page's result
        // code and intent are passed to the host by hand, paired with the original request.
        shadowOf(host).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // "确定(1)" below is the confirm label showing the count of one picked file.
        assertEquals("a.pdf", select.getSelectedFiles().get(0).getName());
        assertEquals("确定(1)", CloudFragment.getToolbar(select.fragment).getRightAction2().getText().toString());
    }
}

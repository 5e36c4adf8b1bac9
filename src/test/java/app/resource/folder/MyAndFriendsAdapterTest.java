/*
 * Covers MyAndFriendsAdapter rows in two settings. In the first, the rows come from a
 * SubscriptionFragment hosted in a FragmentActivity. A result is added to its list, the ListView
 * is measured and laid out so it creates rows, and then the row's checkbox must open the host's
 * folder dialog while the row itself stays unclickable. In the second, the adapter is built
 * directly with a FolderActionListener, and tapping a row's title must hand that very resource to
 * onResourceClick.
 */
package app.resource.folder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyAndFriendsAdapterTest {

    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void checkBoxSubscribesThroughTheHostAndRowTapIsLeftToTheList() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // commitNow adds the fragment at once, so its view exists on the lines below.
        SubscriptionFragment fragment = SubscriptionFragment.newInstance(new android.os.Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Resource resource = new Resource();
        resource.setCataid("100000001");
        resource.setKey("k1");
        // Static accessors reach the fragment's result list and its adapter. notifyDataSetChanged
        // must follow the add, or the ListView keeps showing nothing.
        SubscriptionFragment.getSearchResults(fragment).add(resource);
        SubscriptionFragment.getAdapter(fragment).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) fragment.getView().findViewById(R.id.listView);
        // A ListView creates its child rows only after measure and layout. Without them getChildAt
        // returns null. The 480 by 800 size is enough for one row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Skips the header views so the index lands on the first data row.
        View row = list.getChildAt(list.getHeaderViewsCount());
        // A tap on the row goes to the list's onItemClick, not to a click listener of the row.
        assertFalse(row.isClickable());
        row.findViewById(R.id.cb_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The host's subscribe action asks for the folder to put the resource in.
        assertNotNull(ShadowDialog.getLatestDialog());
        // Dismissed so the dialog does not outlive the activity that tearDown destroys.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void aTabbedListsResourceTitleOpensTheResourceThroughTheHost() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Resource resource = new Resource();
        resource.setCataid("100000001");
        resource.setKey("k1");
        java.util.List<Resource> resources = new java.util.ArrayList<>();
        resources.add(resource);
        // Built with no host fragment: an empty second list and two nulls. getView must cope with
        // these for this row.
        MyAndFriendsAdapter adapter = new MyAndFriendsAdapter(controller.get(), resources,
                new java.util.ArrayList<>(), null, null);
        // A one-slot array lets the anonymous listener record the resource it received.
        final Resource[] opened = new Resource[1];
        adapter.setFolderActionListener(new MyAndFriendsAdapter.FolderActionListener() {
            @Override
            public void onResourceClick(Resource r) {
                opened[0] = r;
            }
        });
        // With no view to recycle, getView inflates a fresh row. The parent is a throwaway
        // ListView.
        View row = adapter.getView(0, null, new ListView(controller.get()));
        row.findViewById(R.id.tv_title).performClick();
        // assertSame: the listener must receive the list's own object.
        org.junit.Assert.assertSame(resource, opened[0]);
    }
}

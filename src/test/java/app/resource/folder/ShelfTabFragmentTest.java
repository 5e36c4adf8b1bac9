/*
 * Hosts a ShelfTabFragment for another user in a FragmentActivity. It puts a folder resource into
 * the tab's OtherSubscribeFragment list and clicks that row. A FolderShelfFragment must then open
 * on the tab's child fragment manager, be visible and show the folder's name. The controller field
 * lets tearDown pause, stop and destroy the activity.
 */
package app.resource.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.elnoren.mobile.R;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShelfTabFragmentTest {

    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tappingAFolderOnTheShelfTabOpensItOnTheTabsStack() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ShelfTabFragment tab = new ShelfTabFragment();
        Bundle args = new Bundle();
        args.putString("uid", "u2");
        args.putString("puid", "p2");
        // The arguments must be set before the fragment is added.
        tab.setArguments(args);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Runs posted work so the tab's inner shelf fragment exists before getShelfFragment is
        // called.
        shadowOf(Looper.getMainLooper()).idle();

        OtherSubscribeFragment other = tab.getShelfFragment();
        Resource folder = new Resource();
        folder.setCataid("100000017");
        folder.setKey("5");
        FolderInfo info = new FolderInfo();
        info.setCfid(5);
        info.setFolderName("Folder");
        // The row is built as a folder: a FolderInfo with cfid 5, matching key "5", is set as its
        // contents. The title checked at the end comes from setFolderName.
        folder.setContents(info);
        other.displayedResources.add(folder);
        other.adapter.notifyDataSetChanged();
        // Positions count header views, so the first data row is at getHeaderViewsCount(). Passing
        // it as both position and id stands in for a real tap.
        int position = other.listView.getHeaderViewsCount();
        other.listView.performItemClick(other.listView, position, position);
        // Runs the fragment transaction the click started before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // The folder opens on the tab's own stack, where the tab's reselect and back reload find it.
        FolderShelfFragment shelf = (FolderShelfFragment) tab.getChildFragmentManager()
                .findFragmentByTag(FolderShelfFragment.class.getName());
        assertNotNull(shelf);

        // isVisible is true only when the fragment is added, not hidden, and its view is attached
        // to a window.
        assertTrue(shelf.isVisible());
        TextView title = (TextView) shelf.getView().findViewById(R.id.tvTitle);
        // The title must be the FolderInfo's name, not the resource key.
        assertEquals("Folder", title.getText().toString());
    }
}

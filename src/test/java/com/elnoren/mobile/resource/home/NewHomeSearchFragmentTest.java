/*
 * Tests the row buttons of NewHomeSearchFragment's result list inside NewHomeSearchActivity.
 * @Before opens the activity and lets its first loads settle. It then adds one joined group
 * through the fragment's static accessors and types a keyword. rowOf polls until the list holds
 * that exact object and builds its row. Group tests click a button on that row and check the
 * started intent or the shown wait bar. Resource tests add a folder Resource the same way and
 * check that clicks set fragment.currentResource and the course manager's provider.
 */
package com.elnoren.mobile.resource.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.TopicListActivity;
import com.elnoren.mobile.group.ui.GroupInfoActivity;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.home.search.HomeSearchResourceProvider;
import app.resource.ui.MyCourseManager;

@RunWith(RobolectricTestRunner.class)
public class NewHomeSearchFragmentTest {

    private ActivityController<NewHomeSearchActivity> controller;
    private NewHomeSearchActivity activity;
    private NewHomeSearchFragment fragment;
    private ListView list;
    private View groupRow;

    /** The screen's loaders are reset with it, so a search still running answers into no later test. */
    @After
    public void closeTheSearch() {
        controller.pause().stop().destroy();
    }

    /** The search screen as the home opens it, with one joined group found by its name. */
    @Before
    public void searchOneGroup() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewHomeSearchActivity.class);
        controller = Robolectric.buildActivity(NewHomeSearchActivity.class, start).setup();
        activity = controller.get();
        // Idling lets the activity's fragment commit run before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (NewHomeSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        list = (ListView) fragment.getView().findViewById(R.id.lv_result);
        // The short sleep and idle let the screen's start-up searches finish before the group is
        // added, so they do not overwrite it.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        Group group = new Group();
        group.setId("g1");
        group.setName("Chess Club");
        // Join status 1 is set as the search would report a joined group; the row buttons the
        // tests use depend on it.
        group.setStatus_join(1);
        NewHomeSearchFragment.getGroups(fragment).add(group);
        NewHomeSearchFragment.getSearchView(fragment).setText("chess");
        groupRow = rowOf(group);
    }

    private View rowOf(Object item) throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (int p = 0; p < list.getAdapter().getCount(); p++) {
                // Items are matched by identity, so the row found is for this exact object, not an
                // equal copy.
                if (list.getAdapter().getItem(p) == item) {
                    return list.getAdapter().getView(p, null, list);
                }
            }
        }
        // Reached after 750 rounds of 20 ms, about 15 s, with no matching row.
        throw new AssertionError("no row for " + item);
    }

    private View resourceRow(Resource resource) throws InterruptedException {
        List<Resource> resources = new ArrayList<>();
        resources.add(resource);
        NewHomeSearchFragment.getSearchableResources(fragment).addAll(resources);
        // "chess notes" matches the folder named "Chess notes" while still matching nothing added
        // to the groups.
        NewHomeSearchFragment.getSearchView(fragment).setText("chess notes");
        return rowOf(resource);
    }

    private static Resource folder(String name) {
        FolderInfo info = new FolderInfo();
        info.setFolderName(name);
        Resource resource = new Resource();
        resource.setCataid("100000019");
        resource.setKey("k1");
        resource.setContents(info);
        return resource;
    }

    @Test
    public void aResourceRowsOpenButtonOpensItThroughTheCourseManager() throws Exception {
        Resource resource = folder("Chess notes");
        resourceRow(resource).findViewById(R.id.btn_open).performClick();
        // The click records this same Resource instance and installs a HomeSearchResourceProvider
        // on the MyCourseManager singleton.
        assertSame(resource, fragment.currentResource);
        assertTrue(MyCourseManager.getInstance().getProvider() instanceof HomeSearchResourceProvider);
    }

    @Test
    public void aResourceRowsSubscribeButtonAsksForTheFolderToSaveItIn() throws Exception {
        resourceRow(folder("Chess notes")).findViewById(R.id.btn_subscribe).performClick();
        // The dialog is only shown once the main looper runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aGroupRowsLeaveButtonSendsItsRequest() {
        groupRow.findViewById(R.id.btn_leave).performClick();
        // No server is set up here, so only the wait bar shown for the request is checked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_wait).getVisibility());
    }

    @Test
    public void aGroupRowsOpenButtonOpensItsTopics() {
        groupRow.findViewById(R.id.btn_open).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", ((Group) next.getParcelableExtra("group")).getId());
    }

    @Test
    public void aGroupRowsSettingsButtonOpensTheGroupsInfo() {
        groupRow.findViewById(R.id.btn_settings).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", ((Group) next.getBundleExtra("args").getParcelable("group")).getId());
    }

    @Test
    public void aGroupRowsEditButtonOpensTheFolderEditorForAResult() {
        groupRow.findViewById(R.id.btn_edit).performClick();
        // The code is compared whole, with no masking, so the editor must be started by the
        // activity itself.
        assertEquals(31120, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aGroupRowsPinButtonSendsItsRequest() {
        View progress = activity.findViewById(R.id.pb_wait);
        groupRow.findViewById(R.id.btn_pin).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    @Test
    public void aGroupRowsShareButtonForwardsTheGroup() {
        groupRow.findViewById(R.id.btn_share).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), next.getComponent().getClassName());
        // The forwarded SourceData must carry source type 7.
        assertEquals(7, ((SourceData) next.getExtras().getParcelable("sourceData")).getSourceType());
    }

    @Test
    public void aResourceRowsTitleDetailAndRemoveOpenItThroughTheCourseManager() throws Exception {
        Resource resource = folder("Chess notes");
        View row = resourceRow(resource);
        for (int id : new int[]{R.id.tv_title, R.id.btn_detail, R.id.btn_remove}) {
            // Resetting to null before each click proves that this click, not an earlier one, set
            // the field.
            fragment.currentResource = null;
            row.findViewById(id).performClick();
            assertSame(resource, fragment.currentResource);
        }
    }

    @Test
    public void aGroupRowsRemoveButtonSendsItsLeaveRequest() {
        groupRow.findViewById(R.id.btn_remove).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_wait).getVisibility());
    }

    @Test
    public void clearingTheKeywordAfterManyFoundGroupsLeavesTheListEmpty() throws Exception {
        for (int i = 1; i <= 6; i++) {
            Group group = new Group();
            group.setId("g89d" + i);
            group.setName("Chess Team " + i);
            group.setStatus_join(1);
            NewHomeSearchFragment.getGroups(fragment).add(group);
        }
        NewHomeSearchFragment.getSearchView(fragment).setText("chess team");
        // The six groups are found by "chess team", which "Chess Club" does not match. The loop
        // waits until all six are in the group results.
        for (int i = 0; i < 750 && NewHomeSearchFragment.getGroupResults(fragment).size() < 6; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, NewHomeSearchFragment.getGroupResults(fragment).size());

        NewHomeSearchFragment.getSearchView(fragment).setText("");
        // One idle is all the clear gets before the count is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The list must be empty after the keyword is cleared, even though six groups were just
        // shown.
        assertEquals(0, list.getAdapter().getCount());
    }
}

/*
 * Exercises the group resource folder screen: searching and moving within its lists, opening
 * subfolders, deleting with a reload from the server, the menu and add popups, and adding files
 * picked from the cloud disk. Every test builds the screen from group g1 and a root folder
 * resource whose contents carry cfid 5, passed as the group and folder extras. Tests that need the
 * network point ApiUrls.MOBILE_LEARN_URL at a local HTTP server, and tearDown restores it only
 * when a server was made. The screen keeps a full resource list and a shown data list, reached
 * through static accessors; searching fills the second from the first.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.config.ApiUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupResourceActivityTest {
    private HttpServer server;
    private String host;
    /**
     * Stays null in the first test, which keeps its activity directly, so tearDown skips it there.
     */
    private ActivityController<GroupResourceActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Only a test that started a server also changed the base URL, so both are undone
        // together.
        if (server != null) {
            ApiUrls.MOBILE_LEARN_URL = host;
            server.stop(0);
        }
    }

    /**
     * Builds a bare resource with just a name and cataid; in these tests only
     * GroupResourceAdapter.CATA_FOLDER marks a folder.
     */
    private static Resource resource(String name, String cataid) {
        Resource resource = new Resource();
        resource.setDataName(name);
        resource.setCataid(cataid);
        return resource;
    }

    @Test
    public void searchNarrowsTheListAndAMovedResourceLeavesTheFolder() {
        Group group = new Group();
        group.setId("g1");
        FolderInfo info = new FolderInfo();
        info.setCfid(5L);
        Resource folder = resource("folder", GroupResourceAdapter.CATA_FOLDER);
        folder.setContents(info);
        Intent intent = new Intent().putExtra("group", group).putExtra("folder", folder);
        // Only onCreate runs here, and the test fills the lists by hand.
        GroupResourceActivity activity = Robolectric.buildActivity(GroupResourceActivity.class, intent).create().get();

        Resource notes = resource("course notes", "100000002");
        Resource slides = resource("slides", "100000002");
        // Adds straight to the full list, bypassing the adapter, so the search below works on
        // these two items.
        GroupResourceActivity.getResourceList(activity).add(notes);
        GroupResourceActivity.getResourceList(activity).add(slides);

        GroupResourceActivity.getSearchEditText(activity).setText("notes");
        // The search runs on the keyboard's search action; "notes" matches only "course notes", so
        // one row is shown.
        GroupResourceActivity.getSearchEditText(activity).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, GroupResourceActivity.getDataList(activity).size());
        assertEquals(notes, GroupResourceActivity.getDataList(activity).get(0));
        assertEquals(1, GroupResourceActivity.getAdapter(activity).getItemCount());

        GroupResourceActivity.getSearchEditText(activity).setText("");
        // Moving notes into another folder takes it out of the full list, while the shown list
        // still holds one item.
        GroupResourceActivity.moveResource(activity, notes, resource("other", GroupResourceAdapter.CATA_FOLDER));
        assertEquals(1, GroupResourceActivity.getDataList(activity).size());
        assertFalse(GroupResourceActivity.getResourceList(activity).contains(notes));

        // Finishing after a move leaves RESULT_OK, so the opener can tell the folder changed.
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** The menu button's menu (GroupResourceMenuListener): its new folder item opens the folder creator. */
    @Test
    public void theMenuButtonsNewFolderItemOpensTheFolderCreator() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // An empty success list lets the screen load without rows.
        server.createContext("/", exchange -> {
            byte[] body = "{\"result\":1,\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Group group = new Group();
        group.setId("g1");
        FolderInfo info = new FolderInfo();
        info.setCfid(5L);
        Resource folder = resource("root", GroupResourceAdapter.CATA_FOLDER);
        folder.setContents(info);
        Intent intent = new Intent().putExtra("group", group).putExtra("folder", folder);
        controller = Robolectric.buildActivity(GroupResourceActivity.class, intent).setup();
        GroupResourceActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_group_resource_menu).performClick();
        // The menu is found as the application's latest popup window; its lvMenu list holds plain
        // strings compared below.
        ListView menu = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lvMenu);
        String newFolder = activity.getString(R.string.menu_group_list_new_folder);
        // Stays -1 if no row matches the new-folder string.
        int item = -1;
        for (int i = 0; i < menu.getCount(); i++) {
            if (newFolder.equals(menu.getItemAtPosition(i))) {
                item = i;
            }
        }
        menu.performItemClick(null, item, item);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.elnoren.mobile.group.ui.ResourceFolderCreatorActivity", next.getComponent().getClassName());
    }

    @Test
    public void aFolderRowOpensTheFolderAndARemovedResourceLeavesTheList() throws Exception {
        // The folder's resources; after the removal the server no longer lists the slides.
        final String[] bodies = {"{\"result\":1,\"data\":[{\"cataid\":\"100000017\",\"dataName\":\"Week 1\"},"
                + "{\"cataid\":\"100000002\",\"dataName\":\"Slides\"}]}",
                "{\"result\":1,\"data\":[{\"cataid\":\"100000017\",\"dataName\":\"Week 1\"}]}"};
        // Counts listing requests: the first gets both rows, every later one the single-row list,
        // because Math.min caps the index at 1.
        final AtomicInteger requests = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/defaultRecs", exchange -> {
            byte[] body = bodies[Math.min(requests.getAndIncrement(), 1)].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Group group = new Group();
        group.setId("g1");
        // Built from JSON so that only delData is set on the group's auth.
        group.setGroupAuth(new Gson().fromJson("{\"delData\":1}", GroupAuth.class));
        FolderInfo info = new FolderInfo();
        info.setCfid(5L);
        Resource folder = resource("root", GroupResourceAdapter.CATA_FOLDER);
        folder.setContents(info);
        Intent intent = new Intent().putExtra("group", group).putExtra("folder", folder);
        controller = Robolectric.buildActivity(GroupResourceActivity.class, intent).setup();
        GroupResourceActivity activity = controller.get();
        RecyclerView list = GroupResourceActivity.getResourceListView(activity);
        // Waits until both rows are loaded, then idles once more so the RecyclerView lays out view
        // holders for positions 0 and 1.
        for (int i = 0; i < 750 && GroupResourceActivity.getDataList(activity).size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Row 0 is the folder Week 1; clicking it starts another GroupResourceActivity with that
        // resource as its folder extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupResourceActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Week 1", ((Resource) opened.getParcelableExtra("folder")).getDataName());

        // Row 1 is Slides; its delete control asks for confirmation, and the dialog's positive
        // button confirms it.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_group_resource_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row leaves the shown list right away, before the server is asked again.
        assertEquals(1, GroupResourceActivity.getDataList(activity).size());
        // Then the reload: waiting for the second request and idling lets its single-row answer
        // replace the list, which must still hold only Week 1.
        for (int i = 0; i < 750 && requests.get() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, GroupResourceActivity.getDataList(activity).size());
        assertEquals("Week 1", GroupResourceActivity.getDataList(activity).get(0).getDataName());
    }

    /** The add button's popup (ResourceSelectPopup): each option opens its picker; cancel and the dimmed screen close it. */
    @Test
    public void theAddPopupsOptionsOpenTheirPickers() {
        Group group = new Group();
        group.setId("g1");
        FolderInfo info = new FolderInfo();
        info.setCfid(5L);
        Resource folder = resource("root", GroupResourceAdapter.CATA_FOLDER);
        folder.setContents(info);
        Intent intent = new Intent().putExtra("group", group).putExtra("folder", folder);
        controller = Robolectric.buildActivity(GroupResourceActivity.class, intent).setup();
        GroupResourceActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // Each option's expected label and the screen it must open, in the same order as the view
        // ids below.
        String[][] options = {{"我的资源", "com.elnoren.mobile.resource.ui.ResourceSelectorFragment"},
                {"文件", "com.elnoren.mobile.dalnetia.ui.FileManagerActivity"},
                {"笔记", "com.elnoren.mobile.note.ui.SelectNoteActivity"},
                {"云盘", "com.elnoren.mobile.dalnetia.ui.CloudFileListActivity"}};
        int[] ids = {R.id.tvSelectRes, R.id.tvSelectFile, R.id.tvSelectNote, R.id.tvSelectCloud};
        for (int i = 0; i < ids.length; i++) {
            // The popup is reopened for every option because a click on an option closes it.
            PopupWindow popup = openAddPopup(activity);
            TextView option = (TextView) popup.getContentView().findViewById(ids[i]);
            assertEquals(options[i][0], option.getText().toString());
            option.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(popup.isShowing());
            // Read from the application's shadow rather than the activity's.
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            String screen = next.getComponent().getClassName();
            // A screen shown as a fragment inside a host activity carries the fragment's class
            // name in the fragment extra, which is compared instead of the host.
            if (next.getStringExtra("fragment") != null) {
                screen = next.getStringExtra("fragment");
            }
            assertEquals(options[i][1], screen);
        }

        // Cancel and a tap on the dimmed container must both close the popup without starting any
        // screen.
        PopupWindow popup = openAddPopup(activity);
        TextView cancel = (TextView) popup.getContentView().findViewById(R.id.tvCancel);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertFalse(popup.isShowing());
        popup = openAddPopup(activity);
        popup.getContentView().findViewById(R.id.rlContainer).performClick();
        assertFalse(popup.isShowing());
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    /** Files picked on the cloud disk come back to the group's resources and are added to its folder. */
    @Test
    public void cloudDiskFilesPickedAreAddedToTheFolder() throws Exception {
        // Bodies of addGroupResource requests, written on the server thread and read by the test.
        List<String> added = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/apis/addGroupResource")) {
                // The \\A delimiter makes the whole request body a single token.
                added.add(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            }
            byte[] body = "{\"result\":1,\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Group group = new Group();
        group.setId("g1");
        FolderInfo info = new FolderInfo();
        info.setCfid(5L);
        Resource folder = resource("root", GroupResourceAdapter.CATA_FOLDER);
        folder.setContents(info);
        Intent intent = new Intent().putExtra("group", group).putExtra("folder", folder);
        controller = Robolectric.buildActivity(GroupResourceActivity.class, intent).setup();
        GroupResourceActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        openAddPopup(activity).getContentView().findViewById(R.id.tvSelectCloud).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cloud option must start the cloud file list for a result, so the pick can come back
        // to this screen.
        ShadowActivity.IntentForResult cloud = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue("the cloud disk was not opened for a result", cloud != null);
        assertEquals(CloudFileListActivity.class.getName(), cloud.intent.getComponent().getClassName());
        DalneTiaFile1 file = new DalneTiaFile1();
        file.setName("Syllabus.pdf");
        file.setResid("r77");
        ArrayList<DalneTiaFile1> picked = new ArrayList<>();
        picked.add(file);
        Bundle data = new Bundle();
        // The picked files travel as a bundle under data, keyed selectedCloudList.
        data.putParcelableArrayList("selectedCloudList", picked);
        shadowOf(activity).receiveResult(cloud.intent, Activity.RESULT_OK, new Intent().putExtra("data", data));
        // Waits for the add request to reach the server, up to 750 rounds of 20 ms.
        for (int i = 0; i < 750 && added.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, added.size());
        // The request body must name the picked file.
        assertTrue(added.get(0), added.get(0).contains("Syllabus.pdf"));
    }

    /**
     * Clicks the add button and returns the popup it shows, failing the test at once if it is not
     * showing.
     */
    private static PopupWindow openAddPopup(GroupResourceActivity activity) {
        activity.findViewById(R.id.btn_group_resource_add).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }
}

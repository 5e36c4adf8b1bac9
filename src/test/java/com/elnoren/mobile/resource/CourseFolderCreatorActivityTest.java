/*
 * Renames a course folder from the course search and checks that the search's list shows the new
 * name. A local server answers the rename request with result 1, and the mobile-learn base address
 * points at it during each test. The test adds a folder resource to the search fragment and clicks
 * the row's option that opens the editor. It types a new name, saves, and waits for the editor to
 * finish. The editor's result is then handed back to the search.
 */
package com.elnoren.mobile.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.ResCourseSearchActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.config.ApiUrls;
import app.resource.ui.CourseSearchFragment;
import ui.popup.GsonHelper;

@RunWith(RobolectricTestRunner.class)
public class CourseFolderCreatorActivityTest {
    private HttpServer server;
    private String host;
    private ActivityController<ResCourseSearchActivity> search;
    private ActivityController<CourseFolderCreatorActivity> editor;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final byte[] body = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
        server.createContext("/apis/renameCourseFolder", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The original base address is kept so stop can restore it after each test.
        host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        // The editor is destroyed before the search screen that started it, and the base address
        // is restored after both.
        if (editor != null) {
            editor.pause().stop().destroy();
        }
        if (search != null) {
            search.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
    }

    /** A folder renamed from the course search gets its new name in the search's list. */
    @Test
    public void aFolderRenamedFromTheSearchShowsItsNewName() throws Exception {
        search = Robolectric.buildActivity(ResCourseSearchActivity.class).setup();
        CourseSearchFragment fragment = search.get().fragment;
        FolderInfo info = new FolderInfo();
        info.setCfid(12);
        info.setFolderName("Old");
        Resource folder = new Resource();
        folder.setCataid("100000017");
        folder.setKey("f-12");
        // The folder travels as FolderInfo JSON in the resource's content.
        folder.setContent(GsonHelper.getGson().toJson(info));
        // The resource is added to both the full and the displayed lists, so the adapter has a row
        // without a search being run.
        fragment.allResources.add(folder);
        fragment.displayedResources.add(folder);
        // tv_option3 on the first row is the option that starts the folder editor.
        fragment.adapter.getView(0, null, new FrameLayout(search.get())).findViewById(R.id.tv_option3).performClick();

        Intent request = shadowOf(search.get()).getNextStartedActivity();
        editor = Robolectric.buildActivity(CourseFolderCreatorActivity.class, request).setup();
        CourseFolderCreatorActivity page = editor.get();
        ((EditText) page.findViewById(R.id.et_folder_name)).setText("Renamed");
        page.findViewById(R.id.btnRight).performClick();
        // At most 750 passes of 20 ms, about 15 seconds, for the rename request to return and the
        // editor to finish.
        for (int i = 0; i < 750 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());

        // The editor's result is passed back to the search by hand through the shadow.
        shadowOf(search.get()).receiveResult(request, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // The resource object that was added earlier must now read the new name from its contents.
        assertEquals("Renamed", ((FolderInfo) folder.getContents()).getFolderName());
    }
}

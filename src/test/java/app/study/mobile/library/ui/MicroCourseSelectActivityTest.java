/*
 * Serves one micro course from a local HTTP server and opens MicroCourseSelectActivity in choice
 * mode. It waits for MyClassListFragment's list to show a data row, picks that row and confirms
 * with the title bar's right button. The result must hold one Attachment titled "Fractions" with
 * RESULT_OK. saved keeps the static MOBILE_LEARN_URL so tearDown can restore it after destroying
 * the activity and stopping the server.
 */
package app.study.mobile.library.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.note.detail.MyClassListFragment;

import com.elnoren.mobile.attachment.Attachment;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MicroCourseSelectActivityTest {

    /**
     * The initializer runs when JUnit creates the instance, before the test body rewrites the URL,
     * so it captures the earlier value.
     */
    private final String saved = app.config.ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<MicroCourseSelectActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        app.config.ApiUrls.MOBILE_LEARN_URL = saved;
        server.stop(0);
    }

    @Test
    public void thePickedMicroCourseGoesBackAsAnAttachment() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this context is registered, so HttpServer answers any other path with 404.
        server.createContext("/apis/openedNoteList2", exchange -> {
            byte[] body = "{\"result\":1,\"data\":{\"list\":[{\"title\":\"Fractions\",\"url\":\"http://127.0.0.1:9/mc/1\"}]}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Port 0 was used to bind, so the URL is built from the port actually given.
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The intent HtmlEditorFragment.openMicroCourseSelector sends for its editor's micro-course option.
        Intent intent = new Intent().putExtra("choiceModel", true)
                .putExtra("mSelectedFixedItemList", new ArrayList()).putExtra("selectedItems", new ArrayList());
        controller = Robolectric.buildActivity(MicroCourseSelectActivity.class, intent).setup();
        MyClassListFragment fragment = (MyClassListFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        // Data rows start after the header views, so the index of the first one equals the header
        // count.
        int first = fragment.listView.getHeaderViewsCount();
        // Waits until the adapter exists and its count exceeds headers plus footers, meaning at
        // least one data row. With 1 header and 1 footer, the count must reach 3. The loop runs at
        // most 750 rounds of a 20 ms sleep and a looper idle.
        for (int i = 0; i < 750 && (fragment.listView.getAdapter() == null
                || fragment.listView.getAdapter().getCount() <= first + fragment.listView.getFooterViewsCount()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = fragment.listView.getAdapter().getView(first, null, fragment.listView);
        // The row is clicked at the adapter position of the first data row, which selects the
        // served course.
        fragment.listView.performItemClick(row, first, 0);
        // Confirming with the right button is what sets the result intent and code checked below.
        fragment.titleBar.rightButton.performClick();

        Activity activity = controller.get();
        ArrayList<Attachment> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("attachmentList");
        assertEquals(1, picked.size());
        assertEquals(41, picked.get(0).getAttachmentType());
        assertEquals("Fractions", picked.get(0).getAtt_micro_course().getTitle());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

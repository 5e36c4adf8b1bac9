package app.oa.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.mobileoa.schedule.ScheduleLabelInfo;
import com.elnoren.study.account.AccountManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {

    private final String todoUrl = ApiUrls.TODO_URL;
    private ActivityController<Activity> controller;
    private HttpServer server;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop(0);
        ApiUrls.TODO_URL = todoUrl;
    }

    @Test
    public void aLocalLabelPickedAgainIsSentAndTheScheduleTakesItsServerId() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The data field is itself a JSON string. The Java escapes leave a backslash before
            // each inner quote, so the client has to parse data a second time to find id 9.
            byte[] bytes = "{\"result\":1,\"data\":\"{\\\"id\\\":9}\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiUrls.TODO_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ScheduleLabelInfo offline = new ScheduleLabelInfo("出差");
        // The label is stored under the current account's uid, so it counts as this user's label.
        offline.setAccount(AccountManager.getInstance().getCurrentAccount().getUid());
        // Written straight to the local database, so the label exists before the dialog is used
        // and has no server id yet.
        ScheduleDbHelper.getInstance(activity).insertLabel(offline);

        ScheduleFragment input = new ScheduleFragment(activity);
        input.show();
        // Opens the add-label dialog, types the name of the stored label and confirms it.
        input.findViewById(R.id.tv_schedule_add_label).performClick();
        input.addLabelDialog.edt_content.setText("出差");
        input.addLabelDialog.okBtn.performClick();
        // Polls for up to 750 passes of 20 ms each, running the main looper every time, until the
        // server's id 9 is set.
        for (int i = 0; i < 750 && input.scheduleInfo.getLableId() != 9; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(9, input.scheduleInfo.getLableId());
        assertEquals("出差", input.labelText.getText().toString());
        // Dismissed before tearDown destroys the activity under it.
        input.dismiss();
    }
}

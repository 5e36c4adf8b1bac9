/*
 * Drives StudentListController's upload flow against a local server, with UPLOAD_URL taking the
 * path as its query. Clicking submit opens a popup and shows a mask view. Entering a path and
 * confirming hides the mask, shows the path and sends the request. The test then waits for the
 * controller's countdown, checks the query the server got, and confirms that the waiting dialog's
 * positive button closes it and clears the countdown.
 */
package app.weldalio.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.urls.ApiUrls2;

import com.elnoren.mobile.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentListControllerTest {

    @Test
    public void submittingAPathSendsTheUploadAndCancelClosesTheWaitingDialog() throws Exception {
        final AtomicReference<String> asked = new AtomicReference<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Keeps the raw query so it can be compared with the path typed into the popup.
            asked.set(exchange.getRequestURI().getQuery());
            // A length of -1 sends no body; the test never reads the reply.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String oldUpload = ApiUrls2.UPLOAD_URL;
        // %s takes the typed path; "work1.png" is unchanged by URL encoding, so the query arrives
        // as "path=work1.png".
        ApiUrls2.UPLOAD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload?path=%s";
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            StudentListController upload = new StudentListController();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, upload).commitNow();
            View root = upload.getView();

            root.findViewById(R.id.btnSubmit).performClick();
            // Robolectric's application shadow returns the popup that was shown last.
            PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
            // The mask must be visible while the popup is open.
            assertEquals(View.VISIBLE, root.findViewById(R.id.vMask).getVisibility());
            ((EditText) popup.getContentView().findViewById(R.id.etPath)).setText("work1.png");
            popup.getContentView().findViewById(R.id.btnOk).performClick();

            assertEquals(View.GONE, root.findViewById(R.id.vMask).getVisibility());
            assertEquals("work1.png", ((TextView) root.findViewById(R.id.tvPath)).getText().toString());
            // The countdown is what the test waits for before checking the server's query; the
            // loop polls for about 15 seconds.
            for (int i = 0; i < 750 && StudentListController.getCountdown(upload) == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("path=work1.png", asked.get());
            Dialog dialog = StudentListController.getUploadDialog(upload);
            // The waiting dialog must be showing while the countdown runs.
            assertTrue(dialog.isShowing());

            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs any dismissal work posted to the looper before the checks below.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // Cancelling must drop the countdown, setting it back to null.
            assertNull(StudentListController.getCountdown(upload));
        } finally {
            ApiUrls2.UPLOAD_URL = oldUpload;
            server.stop(0);
        }
    }
}

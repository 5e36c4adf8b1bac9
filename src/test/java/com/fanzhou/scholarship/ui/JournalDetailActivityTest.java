/*
 * Opens the journal detail screen on a local server that returns one book record and a read URL,
 * then checks the title and author shown, the consultation dialog and the back button. The detail
 * URL travels in the extra d together with type 3. The test waits until the read button becomes
 * visible, which it takes as the sign that the reply has been applied.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fanzhou.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JournalDetailActivityTest {

    @Test
    public void theSharedJournalShowsWithItsLinksAConsultationNeedsItsCodeAndBackCloses() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/detail", exchange -> {
            byte[] body = "{\"readurl\":\"http://read.example/1\",\"bookinfo\":[{\"title\":\"Optics Letters\",\"author\":\"Li\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), JournalDetailActivity.class)
                    .putExtra("d", "http://127.0.0.1:" + server.getAddress().getPort() + "/detail").putExtra("type", 3);
            JournalDetailActivity activity = Robolectric.buildActivity(JournalDetailActivity.class, intent).setup().get();
            View read = activity.findViewById(R.id.btnRead);
            // Sleeping lets the request finish, and idling runs the result it posted; 300 rounds
            // cap the wait at about 15 seconds.
            for (int i = 0; i < 300 && read.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Optics Letters", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("Li", ((TextView) activity.findViewById(R.id.tvAuthor)).getText().toString());
            // The consultation button is expected to be visible for this record and type.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.btnConsult).getVisibility());

            activity.findViewById(R.id.btnConsult).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.etEmail)).setText("reader@example.com");
            // Only the email is filled in, so submitting must stop at the missing verification
            // code and show the toast checked below.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs any work the click posted before the latest toast is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

            activity.findViewById(R.id.btnBack).performClick();
            // The back button finishes the screen, so isFinishing turns true while the activity
            // has not yet been destroyed.
            assertTrue(activity.isFinishing());
        } finally {
            server.stop(0);
        }
    }
}

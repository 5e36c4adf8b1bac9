/*
 * Opens the contact picker against a local server, taps the third entry of its menu, and waits for
 * the team QR dialog to show the invite code the server returned. The shared MOBILE_LEARN_URL is
 * swapped for the server's address. The finally block always puts it back and stops the server.
 */
package app.contacts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.activity.FragmentLauncher;
import app.config.ApiUrls;
import app.contacts.popup.TeamQrCodeDialog;
import app.datalist.IntentExtras;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The contacts menu's "invite code" shows the department's code that the server made. */
@RunWith(RobolectricTestRunner.class)
public class ContactSelectInviteCodeTest {

    @Test
    public void theInviteCodeEntryShowsTheDepartmentsCode() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is answered; any other request the screen makes finds no matching
        // context.
        server.createContext("/apis/createDeptInviteCode", exchange -> {
            byte[] body = "{\"result\":1,\"data\":{\"incode\":\"K7Q2\",\"config\":{\"shortLink\":\"http://127.0.0.1/i/K7Q2\"}}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String host = ApiUrls.MOBILE_LEARN_URL;
        // From here on, the app sends its requests to the local server.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            ContactsDepartmentInfo dept = new ContactsDepartmentInfo();
            dept.setId("d1");
            Bundle args = new Bundle();
            args.putInt(IntentExtras.extraFrom3, IntentExtras.code20);
            args.putParcelable("dept", dept);
            FragmentActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                    FragmentLauncher.buildIntent(RuntimeEnvironment.getApplication(), ContactSelectFragment.class, args, false))
                    .setup().get();
            // Lets work that the fragment posted during setup run before the fragment is looked
            // up.
            shadowOf(Looper.getMainLooper()).idle();
            ContactSelectFragment fragment = (ContactSelectFragment) activity.getSupportFragmentManager().getFragments().get(0);

            // The right title button opens a popup menu, and the latest popup window is the one
            // just shown.
            fragment.rightButton.performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView menu = (ListView) popup.getContentView().findViewById(R.id.listView);
            // Position and id 2 select the third row of the menu.
            menu.performItemClick(null, 2, 2);
            Dialog dialog = null;
            // Polls up to 750 times at 20 ms, running the main looper each round, until the latest
            // dialog is a TeamQrCodeDialog. The variable keeps the last dialog seen, so the
            // assertions below still run and fail if it never appears.
            for (int i = 0; i < 750 && !((dialog = ShadowDialog.getLatestDialog()) instanceof TeamQrCodeDialog); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(dialog instanceof TeamQrCodeDialog);
            assertTrue(dialog.isShowing());
            // "K7Q2" is the incode from the data object in the server's answer.
            assertEquals("K7Q2", ((TextView) dialog.findViewById(R.id.tvInvitCode)).getText().toString());
        } finally {
            ApiUrls.MOBILE_LEARN_URL = host;
            server.stop(0);
        }
    }
}

/*
 * Runs the contact picker's invite flow end to end against a local HTTP server. Setup points
 * MOBILE_LEARN_URL at the server, starts the fragment container with department "d1" and hands the
 * fragment a person. Confirming the dialog sends the invite, and the test pumps the main looper
 * until the server's message shows as a toast. Teardown restores the shared URL and stops both the
 * activity and the server, so later tests see the real address.
 */
package app.contacts.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import app.activity.FragmentLauncher;
import app.common.dialog.CustomDialog;
import app.config.ApiUrls;
import app.datalist.IntentExtras;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

/** Inviting a contact who has no account (SendInviteCallback): the server's answer shows in a toast. */
@RunWith(RobolectricTestRunner.class)
public class ContactInviteTest {
    private HttpServer server;
    /**
     * Captured when the test object is built, before the test replaces the shared address, so
     * tearDown can put it back.
     */
    private String host = ApiUrls.MOBILE_LEARN_URL;
    private ActivityController<FragmentContainerActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Taking the activity through pause, stop and destroy ends its lifecycle before the
            // server is stopped.
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void theSendButtonInvitesAndShowsTheServersMessage() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only a path ending in /apis/invite gets the invite message. Every other request gets
            // a success with an empty msg list.
            String answer = exchange.getRequestURI().getPath().endsWith("/apis/invite")
                    ? "{\"result\":1,\"msg\":\"invited 13800\"}" : "{\"result\":1,\"msg\":[]}";
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ContactsDepartmentInfo dept = new ContactsDepartmentInfo();
        dept.setId("d1");
        Bundle args = new Bundle();
        args.putInt(IntentExtras.extraFrom3, IntentExtras.code20);
        args.putParcelable("dept", dept);
        controller = Robolectric.buildActivity(FragmentContainerActivity.class,
                FragmentLauncher.buildIntent(RuntimeEnvironment.getApplication(), ContactSelectFragment.class, args, false));
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        ContactSelectFragment fragment = (ContactSelectFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        ContactPersonInfo person = new ContactPersonInfo();
        person.setUid("7");
        person.setName("Bo");
        person.setPhone("13800");

        // The row's action for a contact without the app asks first.
        fragment.onPersonInfo(person);
        ((CustomDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // Polls up to 750 times at 20 ms, about 15 seconds. Each round runs the main looper so the
        // callback for the background answer can post the toast.
        for (int i = 0; i < 750 && !"invited 13800".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("invited 13800", ShadowToast.getTextOfLatestToast());
        // After the invite, the fragment's load button stays hidden.
        assertEquals(View.GONE, ContactSelectFragment.getLoadButton(fragment).getVisibility());
    }
}

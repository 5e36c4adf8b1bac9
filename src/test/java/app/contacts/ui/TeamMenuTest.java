/*
 * Opens the contacts list for department "d1" against a local server that answers every request
 * with an empty list. It then taps the third entry of the team menu and checks that the
 * new-department screen starts with the department as its parent. Teardown ends the activity,
 * restores the shared MOBILE_LEARN_URL and stops the server.
 */
package app.contacts.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.activity.FragmentLauncher;
import app.config.ApiUrls;
import app.datalist.IntentExtras;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.ui.BuildNewDeptActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;

/** A team's menu (GroupMenuItemClickListener): its invite-code item opens the new-department screen under the team. */
@RunWith(RobolectricTestRunner.class)
public class TeamMenuTest {
    private HttpServer server;
    /**
     * Read when the test object is built, before the test changes the shared address.
     */
    private String host = ApiUrls.MOBILE_LEARN_URL;
    private ActivityController<ContactsListActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void theInviteCodeItemOpensTheNewDepartmentScreen() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at "/" catches every path, so each request gets a success with no items.
        server.createContext("/", exchange -> {
            byte[] body = "{\"result\":1,\"msg\":[]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ContactsDepartmentInfo dept = new ContactsDepartmentInfo();
        dept.setId("d1");
        Bundle args = new Bundle();
        // Both extras are set: extraFrom carries code17 and extraFrom3 carries code20.
        args.putInt(IntentExtras.extraFrom, IntentExtras.code17);
        args.putInt(IntentExtras.extraFrom3, IntentExtras.code20);
        args.putParcelable("dept", dept);
        // The intent targets ContactsListActivity itself, and that activity holds a
        // ContactSelectFragment2 as its first fragment.
        controller = Robolectric.buildActivity(ContactsListActivity.class,
                FragmentLauncher.buildIntent(RuntimeEnvironment.getApplication(), ContactsListActivity.class, args, true));
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        ContactSelectFragment2 fragment = (ContactSelectFragment2) controller.get().getSupportFragmentManager().getFragments().get(0);

        fragment.rightButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu list id comes from the library module's resources.
        ListView menu = (ListView) popup.getContentView().findViewById(com.elnoren.library.R.id.lv_menu);
        // Not the team's creator: ranking, group chat, invite code.
        menu.performItemClick(null, 2, 2);

        // The started intent is recorded on the application's shadow, not the activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BuildNewDeptActivity.class.getName(), opened.getComponent().getClassName());
        // The department id is passed as the "pid" extra.
        assertEquals("d1", opened.getStringExtra("pid"));
    }
}

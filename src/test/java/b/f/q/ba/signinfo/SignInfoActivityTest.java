/*
 * Opens SignInfoActivity against a NanoHTTPD server that returns whatever JSON the test last
 * stored in reply. open starts the activity with the sign URL and a user id, then polls until the
 * result label no longer shows the loading text. One test sends status 300 and checks the message,
 * the course, the info block and the intent from the start-sign button. The other sends status 500
 * and checks the failure message and the hidden button.
 */
package b.f.q.ba.signinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.sign.ui.SignInfoActivity;
import com.elnoren.mobile.sign.ui.StartSignActivity;

import fi.iki.elonen.NanoHTTPD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInfoActivityTest {

    private NanoHTTPD server;
    /**
     * Read by the server thread when a request comes in, so each test sets it before calling open.
     */
    private String reply;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for any free port; getListeningPort gives the real one.
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.OK, "application/json", reply);
            }
        };
        // 5000 ms is the socket read timeout, and true runs the server threads as daemons so they
        // cannot keep the JVM alive.
        server.start(5000, true);
    }

    @After
    public void stopServer() {
        // Frees the port after each test; a new server is started before the next one.
        server.stop();
    }

    private SignInfoActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInfoActivity.class);
        intent.putExtra("url", "http://127.0.0.1:" + server.getListeningPort() + "/sign");
        intent.putExtra("User_Id", "42");
        SignInfoActivity activity = Robolectric.buildActivity(SignInfoActivity.class, intent).setup().get();
        TextView result = (TextView) activity.findViewById(R.id.tv_sign_result);
        String loading = activity.getString(R.string.sign_loading);
        // Up to 300 rounds of 50 ms; contentEquals compares the label's text with the loading
        // string, so the loop stops once any other text is shown.
        for (int i = 0; i < 300 && loading.contentEquals(result.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void aSignedReplyShowsTheSignAndOpensTheStartScreen() throws Exception {
        // Status 300 is the signed case here; its data block gives the course and class shown on
        // screen.
        reply = "{\"statusCode\":300,\"status\":true,\"msg\":\"ok\",\"stuName\":\"Ann\",\"data\":{\"userName\":\"ann1\","
                + "\"courseName\":\"Maths\",\"className\":\"Class 2\",\"addTime\":{\"time\":0}}}";
        SignInfoActivity activity = open();
        assertEquals("ok", ((TextView) activity.findViewById(R.id.tv_sign_result)).getText().toString());
        assertEquals("Maths", ((TextView) activity.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sign_info).getVisibility());

        activity.findViewById(R.id.btn_start_sign).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartSignActivity.class.getName(), next.getComponent().getClassName());
        // User_Id from the opening intent must be passed on to the next screen.
        assertEquals("42", next.getStringExtra("User_Id"));
    }

    @Test
    public void anotherStatusCodeIsReportedAsAFailedSign() throws Exception {
        reply = "{\"statusCode\":500}";
        SignInfoActivity activity = open();
        // The expected text comes from the activity's own getStatusMessage(500), so the test does
        // not depend on its wording.
        assertEquals(activity.getStatusMessage(500),
                ((TextView) activity.findViewById(R.id.tv_sign_result)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_start_sign).getVisibility());
    }
}

/*
 * Robolectric tests of the screen-cast and classroom parts of the course chat. open() builds the
 * activity for one course and keeps its controller for tearDown. When an extra key is given, it
 * also adds the id 77 under that key together with "sffxs" and "windowMode". tearDown also resets
 * the shared RequestSender mode to MODE_NONE and clears the static CourseChatActivity.db, because
 * both outlive a single test and several tests switch the mode on or read db. The tests cover back
 * handling over a cast, the teacher's end-class popup, the lesson pages presenter, quitting a
 * class from the details screen, dragging the word button, and the scroll request the cast
 * controller sends to the server.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.common.dialog.CustomDialog;
import app.course.attach.RequestSender;
import app.misavio.listener.ChatPresenter;

@RunWith(RobolectricTestRunner.class)
public class CourseChatScreenCastTest {

    /**
     * Set by open() and read by tearDown; it stays null if a test fails before opening, which
     * tearDown checks for.
     */
    private ActivityController<CourseChatActivity> controller;

    /**
     * teacher sets the course's teacher flag, and a null extraKey opens a plain course chat with
     * no cast extras. windowMode 0 is used for the cast tests and 1 for the lesson pages. The
     * looper is idled so work posted during setup has run before the activity is returned.
     */
    private CourseChatActivity open(boolean teacher, String extraKey, int windowMode) {
        ChatCourseInfo course = new Gson().fromJson(
                "{\"chatid\":\"g42\",\"coursename\":\"Algebra\",\"courseid\":\"k9\"}", ChatCourseInfo.class);
        course.setIsTeacher(teacher);
        Intent intent = new Intent().putExtra("chatCourseInfo", course).putExtra("imGroupName", "g42");
        if (extraKey != null) {
            intent.putExtra(extraKey, 77).putExtra("sffxs", 0).putExtra("windowMode", windowMode);
        }
        controller = Robolectric.buildActivity(CourseChatActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RequestSender.assignMode(RequestSender.getInstance(), RequestSender.MODE_NONE);
        CourseChatActivity.db.clear();
    }

    @Test
    public void backOverTheCastAsksAndTheConfirmationLeavesIt() {
        CourseChatActivity activity = open(false, "bsId", 0);
        View cast = CourseChatActivity.getTouchTarget(activity);
        // With "bsId" and windowMode 0 the activity starts in touch mode 1; the tests below expect
        // it to drop to 0 once the cast is left.
        assertEquals(1, CourseChatActivity.getTouchMode(activity));
        // A touch down on the cast while the teacher drives it is taken by the chat.
        assertTrue(shadowOf(cast).getOnTouchListener().onTouch(cast, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        // As a student, back over a cast shows a CustomDialog; only its OK button leaves the cast.
        activity.onBackPressed();
        ((CustomDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The 77 passed under "bsId" must show up in the static db after leaving, and the activity
        // stays open because only the cast was closed.
        assertTrue(CourseChatActivity.db.contains(77));
        assertEquals(0, CourseChatActivity.getTouchMode(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theTeacherEndsTheClassFromTheEndClassPopup() {
        // With the teacher flag set, back shows an end-class PopupWindow instead of the student's
        // confirmation dialog.
        CourseChatActivity activity = open(true, "bsId", 0);
        activity.onBackPressed();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_option2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The second option both dismisses the popup and leaves the cast with the same effects as
        // the student's confirmed back: 77 in db and touch mode 0.
        assertFalse(popup.isShowing());
        assertTrue(CourseChatActivity.db.contains(77));
        assertEquals(0, CourseChatActivity.getTouchMode(activity));
    }

    @Test
    public void backOverTheLessonPagesAsksOnceThenLeavesThem() {
        // windowMode 1 opens the lesson pages, which the test expects as a ChatPresenter fragment
        // already added.
        CourseChatActivity activity = open(false, "bsId", 1);
        ChatPresenter presenter = CourseChatActivity.getPresenter(activity);
        assertTrue(presenter.isAdded());

        activity.onBackPressed();
        ((CustomDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The first confirmed back only detaches the presenter; the second back, with nothing left
        // to close, finishes the activity.
        assertFalse(presenter.isAdded());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quittingTheClassInTheCourseDetailsClosesTheChatOnceTold() {
        // No extra key is given, so no cast or lesson pages are open.
        CourseChatActivity activity = open(false, null, 0);
        activity.findViewById(R.id.btnRight).performClick();
        Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
        // As LeaveGroupTask answers after the class was quit.
        shadowOf(activity).receiveResult(details, android.app.Activity.RESULT_OK, null);
        assertFalse(activity.isFinishing());

        ((CustomDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void draggingTheWordButtonDoesNotTurnTheWordCloudOver() {
        // The mode is switched on before open() so it is in effect while the activity is set up;
        // tearDown switches it back.
        RequestSender.assignMode(RequestSender.getInstance(), RequestSender.MODE_ON);
        CourseChatActivity activity = open(false, null, 0);
        View word = activity.screenCastController.wordImage;
        // The button moves with the finger, so the touch stays at the same place on it.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0);
        // After the offsets the down event is at (10, 10) and the up event, from (600, 300) minus
        // (590, 290), is also at (10, 10). The raw positions still differ by 200 px in x, so this
        // is a drag, not a tap, and the word cloud must stay open.
        down.offsetLocation(-390, -290);
        MotionEvent up = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 600, 300, 0);
        up.offsetLocation(-590, -290);
        shadowOf(word).getOnTouchListener().onTouch(word, down);
        shadowOf(word).getOnTouchListener().onTouch(word, up);

        assertFalse(activity.screenCastController.wordClosed);
    }

    @Test
    public void theScreenCastControllerMovesTheChatOnTheClassroomScreen() throws Exception {
        final CountDownLatch received = new CountDownLatch(1);
        // A one-element array lets the handler, which runs on the server's thread, hand the
        // request body back; the latch signals that the request arrived.
        final String[] body = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/screen/scroll", exchange -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[4096];
            // The body is read until read returns no more bytes, and the bytes are decoded as
            // UTF-8 below.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            body[0] = new String(out.toByteArray(), StandardCharsets.UTF_8);
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            received.countDown();
        });
        server.start();
        String saved = app.config.ApiUrls.MOBILE_LEARN_URL;
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            RequestSender.assignMode(RequestSender.getInstance(), RequestSender.MODE_ON);
            CourseChatActivity activity = open(false, null, 0);
            // up(2) makes the controller send a scroll request; the checks below expect it to
            // carry the group id g42 and the course id k9 from the course JSON.
            activity.screenCastController.getOnOptionListener().up(2);
            // The request goes out off the main thread and may need posted main-looper work first.
            // The loop therefore idles the looper and waits 50 ms on the latch at a time, for at
            // most 15 seconds.
            long end = System.currentTimeMillis() + 15000;
            while (received.getCount() > 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                received.await(50, TimeUnit.MILLISECONDS);
            }
            assertTrue(body[0].contains("g42"));
            assertTrue(body[0].contains("k9"));
        } finally {
            app.config.ApiUrls.MOBILE_LEARN_URL = saved;
            server.stop(0);
        }
    }
}

/*
 * Tests CourseAuthoritySettingActivity under Robolectric. The first test feeds raw JSON to the
 * static parseResult and checks the status and the AuthoritySetting list it builds. The second
 * starts TeacherCourseMangeActivity and replaces its items with one teacher row. It clicks that
 * row, builds the activity the click starts, and requires every permissionSettings request to
 * carry the tapped teacher's id. Traffic reaches a local HttpServer because NetworkEnv.config is
 * swapped for a config whose interceptor rewrites every URL. tearDown restores the config,
 * destroys both activities and clears the account.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import app.account.AccountStorage;
import app.net.resource.HeaderProvider;
import app.net.client.interceptor.HeaderSet;
import app.net.resource.NetworkConfig;
import app.net.resource.NetworkEnv;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.AuthoritySetting;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.CourseTeacher;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CourseAuthoritySettingActivityTest {
    /**
     * The global config is saved at construction so tearDown can restore it after the second test
     * replaces it.
     */
    private final NetworkConfig network = NetworkEnv.config;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /**
     * tearDown destroys the settings page before the management list that started it.
     */
    private ActivityController<?> manage;
    private ActivityController<?> page;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        if (manage != null) {
            manage.pause().stop().destroy();
        }
        NetworkEnv.config = network;
        if (server != null) {
            server.stop(0);
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void parsesTheSettingsOfTheAnswer() {
        Result result = new Result();
        // The first entry gives its label as title and the second as name; the assertions expect
        // both to be read back through getTitle.
        result.setRawData("{\"result\":1,\"data\":[{\"id\":16,\"title\":\"sync\",\"status\":1},"
                + "{\"id\":3,\"name\":\"discuss\",\"status\":0}]}");
        // parseResult writes the status and the parsed list back into the same Result, which the
        // assertions then read.
        CourseAuthoritySettingActivity.parseResult(null, result);

        assertEquals(1, result.getStatus());
        List<AuthoritySetting> settings = (List<AuthoritySetting>) result.getData();
        assertEquals(2, settings.size());
        assertEquals(16, settings.get(0).getId());
        assertEquals("sync", settings.get(0).getTitle());
        assertEquals(1, settings.get(0).getStatus());
        assertEquals("discuss", settings.get(1).getTitle());
        assertEquals(0, settings.get(1).getStatus());
    }

    /** A tap on a teacher of the course management list loads that teacher's rights, not the user's. */
    @Test
    public void aTappedTeacherGetsHisOwnSettingsLoaded() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // Every request gets an empty data list.
            byte[] body = "{\"result\":1,\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        final int port = server.getAddress().getPort();
        // The course api's host is written in the code: the client's headers step sends it to this machine.
        NetworkEnv.config = NetworkEnv.defaultConfig().toBuilder().setHeaders(new HeaderProvider() {
            @Override
            public HeaderSet getHeaders() {
                return new HeaderSet(new HashMap<String, String>()) {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Only scheme, host and port are rewritten; path and query stay, so the
                        // recorded URI still shows permissionSettings and teacherId.
                        HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    }
                };
            }
        }).build();
        Account account = new Account();
        account.setUid("u1");
        account.setPuid("p1");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);

        Course course = new Course();
        course.id = "c1";
        CourseAuthority authority = new CourseAuthority();
        authority.setCourseset(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseMangeActivity.class)
                .putExtra("course", (Parcelable) course).putExtra("authority", authority);
        manage = Robolectric.buildActivity(TeacherCourseMangeActivity.class, intent).setup();
        TeacherCourseMangeActivity activity = (TeacherCourseMangeActivity) manage.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The teacher is read from a parcel: two strings are written and the position is reset to
        // 0 so the constructor reads from the start. t2 is the teacherId the settings request must
        // carry.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("t2");
        parcel.writeString("李老师");
        parcel.setDataPosition(0);
        CourseManageItem teacher = new CourseManageItem();
        teacher.setType(TeacherCourseMangeActivity.TYPE_COURSE_TEACHER);
        teacher.setCourseTeacher(new CourseTeacher(parcel));
        // The loaded items are replaced by the single teacher row, and the adapter is notified so
        // the layout below produces it.
        activity.items.clear();
        activity.items.add(teacher);
        activity.adapter.notifyDataSetChanged();
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 800);
        // The list has header rows, so the teacher sits at the adapter position equal to the
        // header count, not at 0. The click then goes to the first child of the swipe item's
        // content view.
        View row = activity.recyclerView.findViewHolderForAdapterPosition(activity.recyclerView.getHeaderCount()).itemView;
        ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.R.id.swipe_content)).getChildAt(0).performClick();
        // Requests made by the management page are dropped, so only the settings page's requests
        // are checked.
        asked.clear();

        Intent next = shadowOf(activity).getNextStartedActivity();
        page = Robolectric.buildActivity(CourseAuthoritySettingActivity.class, next).setup();
        // Up to 300 rounds of 50 ms, about 15 s, idling the main looper each round.
        for (int i = 0; i < 300 && !hasSettingsRequest(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The whole request log is the failure message. The loop after it checks every settings
        // request, not just the first.
        assertTrue(asked.toString(), hasSettingsRequest());
        for (String path : asked) {
            if (path.contains("permissionSettings")) {
                assertTrue(path, path.contains("teacherId=t2"));
            }
        }
    }

    /**
     * True once any recorded URI contains permissionSettings.
     */
    private boolean hasSettingsRequest() {
        for (String path : asked) {
            if (path.contains("permissionSettings")) {
                return true;
            }
        }
        return false;
    }
}

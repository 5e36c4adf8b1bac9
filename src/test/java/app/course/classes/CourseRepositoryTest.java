/*
 * Checks that CourseRepository still hands the screen a result when the course server answers
 * every request with HTTP 500. setUp starts a local HttpServer on a free port and swaps
 * NetworkEnv.config for one whose header interceptor sends each request to that server. It also
 * clears the repository singleton before getInstance is called. firstValue observes the returned
 * LiveData and pumps the main looper until the first value arrives. tearDown puts back the saved
 * config and first-launch flag and clears the singleton again, so later tests start from the same
 * state.
 */
package app.course.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.Looper;

import app.config.AppFlags;
import app.net.client.interceptor.HeaderSet;
import app.net.resource.HeaderProvider;
import app.net.resource.NetworkConfig;
import app.net.resource.NetworkEnv;

import com.elnoren.misavio.common.model.Course;
import com.fanzhou.loader.Result;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseRepositoryTest {

    /**
     * Field initialisers run when JUnit builds the test instance, before setUp replaces the global
     * config, so this holds the config that tearDown puts back.
     */
    private final NetworkConfig network = NetworkEnv.config;
    /**
     * Saved for the same reason: two tests overwrite this global flag.
     */
    private final boolean firstLaunch = AppFlags.isFirstLaunch;
    private HttpServer server;
    private CourseRepository repository;
    private Course course;

    @Before
    public void setUp() throws IOException {
        // Every course request is answered with a server error.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 500 with no body, and close ends the exchange so the client
            // is not left waiting on it.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        final int port = server.getAddress().getPort();
        // The course hosts are written in the code: the client's headers step sends them to this machine.
        NetworkEnv.config = NetworkEnv.defaultConfig().toBuilder().setHeaders(new HeaderProvider() {
            @Override
            public HeaderSet getHeaders() {
                return new HeaderSet(new HashMap<String, String>()) {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Path and query are kept, while scheme, host and port are replaced. Every
                        // course request therefore reaches the local server over plain HTTP.
                        HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    }
                };
            }
        }).build();
        // Cleared so getInstance does not return an instance left over from an earlier test.
        CourseRepository.instance = null;
        repository = CourseRepository.getInstance(RuntimeEnvironment.getApplication());
        course = new Course();
        course.id = "c1";
    }

    @After
    public void tearDown() {
        NetworkEnv.config = network;
        AppFlags.isFirstLaunch = firstLaunch;
        CourseRepository.instance = null;
        server.stop(0);
    }

    private Result<Course> firstValue(LiveData<Result<Course>> data) throws InterruptedException {
        final List<Result<Course>> values = new CopyOnWriteArrayList<>();
        data.observeForever(values::add);
        // Polls for up to 15000 ms. Each pass idles the main looper so posted LiveData updates are
        // delivered, then sleeps 50 ms to give background work time to run. A timeout returns
        // null, which assertNotNull then reports.
        long end = System.currentTimeMillis() + 15000;
        while (values.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return values.isEmpty() ? null : values.get(0);
    }

    @Test
    public void aServerErrorOnTheClassInfoStillAnswersTheScreen() throws Exception {
        Result<Course> result = firstValue(repository.fetchClassInfo(course));
        assertNotNull(result);
        // The failed request still produces a result, and that result's status is 0.
        assertEquals(0, result.getStatus());
    }

    @Test
    public void aServerErrorOnTheCookieCheckStillAnswersTheScreen() throws Exception {
        // Setting the flag to false sends loadCourse down the cookie-check request named by the
        // test.
        AppFlags.isFirstLaunch = false;
        Result<Course> result = firstValue(repository.loadCourse(course));
        assertNotNull(result);
        assertEquals(0, result.getStatus());
    }

    @Test
    public void aServerErrorOnTheCourseDetailStillAnswersTheScreen() throws Exception {
        // A cookie checked a minute ago skips the check and asks for the course detail at once.
        AppFlags.isFirstLaunch = true;
        // commit writes before it returns, unlike apply, so the stamp is stored before loadCourse
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("course", Context.MODE_PRIVATE).edit()
                .putLong("last_update_cookie", System.currentTimeMillis() - 60 * 1000).commit();
        Result<Course> result = firstValue(repository.loadCourse(course));
        assertNotNull(result);
        assertEquals(0, result.getStatus());
    }
}

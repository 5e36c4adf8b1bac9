/*
 * Drives the app's start in Robolectric and prints and saves every screen it reaches. start()
 * points the sign-in URL at a server and owns that server's lifetime. run() follows up to four
 * screens from the launcher, keeping the screens it leaves on a stack so the one under a sign-in
 * can be brought back. signIn() fills in and submits the form only when an account property is
 * set. show() draws each screen or tab to a PNG, and print() dumps its view tree. Waiting is done
 * by advancing the main looper's clock; only the sign-in wait also sleeps in real time.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import app.account.UrlConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import server.signin.SignInServer;

/**
 * The app's start under Robolectric, its host here (README: mvn test -Pstart): the Application, then the launcher
 * activity of the manifest (or -Dstart.activity=CLASS) and each screen that it opens in turn, their views printed with
 * their ids and texts and each screen saved as target/start/screen-CLASS.png (a screen with tabs: each tab, as
 * screen-CLASS-TAB.png). The sign-in requests go to the sign-in stand-in (stubs/server/signin), started here unless
 * -Dstart.signin=URL names one that runs; with -Dstart.account and -Dstart.password the sign-in screen is filled in and
 * its "log in" tapped, and once it closes the screen under it is shown again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String signIn = System.getProperty("start.signin", "");
        SignInServer server = null;
        // An empty property means no server was named, so one is started with 0 as its port
        // argument, and the URL it returns is used.
        if (signIn.isEmpty()) {
            server = new SignInServer(SignInServer.DEFAULT_ACCOUNTS);
            signIn = server.start(0);
        }
        // This is set before run(), so every sign-in request the app makes goes to this URL.
        UrlConstants.setSignInUrl(signIn);
        System.out.println("sign-in server: " + signIn);
        try {
            run();
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    private static void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // This is null when the manifest declares no launcher activity; a named activity replaces
        // it, so the assert below fails only when neither exists.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = System.getProperty("start.activity", "");
        if (!name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(app, name));
        }
        assertNotNull("the manifest has no launcher activity; name one with -Dstart.activity=CLASS", intent);
        // Class.forName throws if the class is absent, and asSubclass throws ClassCastException if
        // it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("activity: " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Screens left behind are kept here, newest on top, paused and stopped but not destroyed.
        Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
        // The launcher opens the next screen after a delay: let the clock run, show each screen and follow the one
        // that it starts, up to a few.
        for (int step = 0; ; step++) {
            // Five seconds of simulated time run posted delays such as the launcher's, without
            // waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            show(controller.get());
            // Only a sign-in that finishes its screen counts here. The screen below is then
            // popped, restarted, resumed and shown again, and the walk ends. With nothing below,
            // the walk continues from what the sign-in screen started.
            if (signIn(controller.get()) && !below.isEmpty()) {
                System.out.println("signed in: back to " + below.peek().get().getClass().getName());
                controller = below.pop();
                controller.restart().resume();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                show(controller.get());
                break;
            }
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            // The walk stops after the screen at step 3, so at most four screens are opened. It
            // also stops when nothing was started or the intent names no component.
            if (step == 3 || next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("started: " + next.getComponent().getClassName());
            // The covered screen is paused and stopped, as it would be on a device, and kept so it
            // can be resumed after sign-in.
            controller.pause().stop();
            below.push(controller);
            type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(type, next).setup();
        }
    }

    /** Fills in the sign-in screen with -Dstart.account/-Dstart.password, taps "log in" and waits for the answer. */
    private static boolean signIn(Activity shown) throws Exception {
        String account = System.getProperty("start.account", "");
        View accountEdit = shown.findViewById(R.id.et_account);
        View passwordEdit = shown.findViewById(R.id.et_password);
        // Returns false without touching the screen when no account is given or either text field
        // is missing, so only a sign-in form is acted on.
        if (account.isEmpty() || !(accountEdit instanceof TextView) || !(passwordEdit instanceof TextView)) {
            return false;
        }
        System.out.println("signing in as " + account);
        ((TextView) accountEdit).setText(account);
        ((TextView) passwordEdit).setText(System.getProperty("start.password", ""));
        shown.findViewById(R.id.btn_login).performClick();
        // Waits at most 600 rounds of 25 ms, about 15 seconds of real time. It idles the main
        // looper after each sleep so results posted back can run, and stops early once the screen
        // finishes.
        for (int i = 0; i < 600 && !shown.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The screen is shown again after the attempt, so whatever it displays then appears in the
        // output.
        show(shown);
        return shown.isFinishing();
    }

    /** Prints the screen's views and saves it (each tab of a screen with tabs). */
    private static void show(Activity shown) throws Exception {
        View decor = shown.getWindow().getDecorView();
        // instanceof also rejects null, so a screen without the tabhost id is shown once with an
        // empty suffix.
        TabHost tabHost = decor.findViewById(android.R.id.tabhost) instanceof TabHost
                ? (TabHost) decor.findViewById(android.R.id.tabhost) : null;
        if (tabHost == null) {
            show(shown, "");
            return;
        }
        // The current tab is remembered and restored after every tab has been drawn, so the screen
        // is left as it was found.
        int current = tabHost.getCurrentTab();
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.setCurrentTab(i);
            // Two simulated seconds let each tab's content load and lay out before it is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            show(shown, "-" + tabHost.getCurrentTabTag());
        }
        tabHost.setCurrentTab(current);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the screen's views and saves it as START_DIR/screen-CLASS[-TAB].png (target/start by default). */
    private static void show(Activity shown, String suffix) throws Exception {
        System.out.println("shown: " + shown.getClass().getName() + suffix);
        View decor = shown.getWindow().getDecorView();
        print(decor, 0);
        // The decor view is drawn at its laid-out size; createBitmap throws if either size is
        // zero, as it is for a screen that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("start.dir", "target/start"),
                "screen-" + shown.getClass().getSimpleName() + suffix + ".png");
        // Creates the output directory and any missing parents before the file is opened.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    private static void print(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        // Ids are shown by resource entry name; an id with no resource entry makes the lookup
        // throw, so the raw number is printed instead.
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        // Only non-empty text is quoted, and both INVISIBLE and GONE are reported as hidden.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(" (hidden)");
        }
        System.out.println(line);
        // Children are printed depth first, each level indented two spaces more than its parent.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}

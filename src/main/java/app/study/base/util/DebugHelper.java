/*
 * Turns on StrictMode for the whole process and sets enabled so others can check it.
 */
package app.study.base.util;

import android.os.StrictMode;

/**
 * Debug builds only: turns on StrictMode, logging disk and network work on the main thread and
 * leaked resources.
 */
public class DebugHelper {

    public static boolean enabled;

    public static void enable() {
        enabled = true;
        // detectAll with penaltyLog only logs violations, on this thread and process-wide, and
        // never crashes.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }

}

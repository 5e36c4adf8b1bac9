// Stand-in for the networkbench APM agent's NBSAppInstrumentation (SDK not served by any registry).
package com.networkbench.agent.impl.instrumentation;

import android.content.Context;

/**
 * Hooks around Application.attachBaseContext and onCreate that time the app start. The
 * stand-in records the times and reports nothing.
 */
public final class NBSAppInstrumentation {

    private static long attachStart;
    private static long attachEnd;
    private static long createStart;
    private static long createEnd;

    private NBSAppInstrumentation() {
    }

    public static void attachBaseContextBeginIns(Context base) {
        attachStart = System.currentTimeMillis();
    }

    public static void attachBaseContextEndIns() {
        attachEnd = System.currentTimeMillis();
    }

    public static void applicationCreateBeginIns() {
        createStart = System.currentTimeMillis();
    }

    public static void applicationCreateEndIns() {
        createEnd = System.currentTimeMillis();
    }

    /** Milliseconds from attachBaseContext to the end of onCreate, or -1 before it ended. */
    public static long startDuration() {
        return createEnd == 0 ? -1 : createEnd - attachStart;
    }
}

// Stand-in for the networkbench APM agent's NBSActionInstrumentation (SDK not served by any registry).
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/**
 * Enter/exit hooks the agent's plugin wraps around click, item click and page selection
 * handlers. The stand-in only keeps the name of the action running on this thread; it reports
 * nothing and never changes what the handler does.
 */
public final class NBSActionInstrumentation {

    private static final ThreadLocal<String> CURRENT = new ThreadLocal<>();

    private NBSActionInstrumentation() {
    }

    public static void onClickEventEnter(View view, Object handler) {
        enter("click", handler);
    }

    public static void onClickEventExit() {
        exit();
    }

    public static void onItemClickEnter(View view, int position, Object handler) {
        enter("itemClick", handler);
    }

    public static void onItemClickExit() {
        exit();
    }

    public static void onItemSelectedEnter(View view, int position, Object handler) {
        enter("itemSelected", handler);
    }

    public static void onItemSelectedExit() {
        exit();
    }

    public static void onPageSelectedEnter(int position, Object handler) {
        enter("pageSelected", handler);
    }

    public static void onPageSelectedExit() {
        exit();
    }

    /** The action entered on this thread and not yet exited, or null. */
    public static String currentAction() {
        return CURRENT.get();
    }

    private static void enter(String kind, Object handler) {
        CURRENT.set(kind + ":" + (handler == null ? "" : handler.getClass().getName()));
    }

    private static void exit() {
        CURRENT.remove();
    }
}

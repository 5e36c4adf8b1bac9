// Stand-in for the networkbench APM agent's NBSTraceEngine (SDK not served by any registry).
package com.networkbench.agent.impl.instrumentation;

/**
 * Starts a trace for a fragment. The stand-in keeps the last trace started and reports nothing.
 */
public final class NBSTraceEngine {

    private static volatile NBSTraceUnit current;

    private NBSTraceEngine() {
    }

    public static void startTracingInFragment(String name) {
        NBSTraceUnit unit = new NBSTraceUnit();
        unit.name = name;
        unit.startTime = System.currentTimeMillis();
        current = unit;
    }

    public static NBSTraceUnit getCurrentTrace() {
        return current;
    }
}

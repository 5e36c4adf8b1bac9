// Stand-in for the networkbench APM agent's NBSFragmentSession (SDK not served by any registry).
package com.networkbench.agent.impl.instrumentation;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks which fragments are in a session (between start and stop). Reports nothing.
 */
public final class NBSFragmentSession {

    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    private final Map<String, Long> started = new HashMap<>();

    private NBSFragmentSession() {
    }

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public synchronized void fragmentSessionStarted(String fragmentName) {
        started.put(fragmentName, System.currentTimeMillis());
    }

    public synchronized void fragmentSessionStopped(String fragmentName, boolean visible) {
        started.remove(fragmentName);
    }

    public synchronized boolean isStarted(String fragmentName) {
        return started.containsKey(fragmentName);
    }
}

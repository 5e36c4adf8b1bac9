// Stand-in for the networkbench APM agent's NBSTraceUnit (SDK not served by any registry).
package com.networkbench.agent.impl.instrumentation;

/**
 * One traced unit of work (a fragment's lifetime). The stand-in holds its name and start time.
 */
public class NBSTraceUnit {

    public String name;
    public long startTime;
}

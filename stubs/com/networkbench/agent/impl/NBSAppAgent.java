// Stand-in for the networkbench APM agent's NBSAppAgent (SDK not served by any registry).
package com.networkbench.agent.impl;

import android.content.Context;

/**
 * Starts the APM agent. The stand-in records the settings it is given; no data is sent.
 */
public class NBSAppAgent {

    private static NBSAppAgent instance;

    private final String licenseKey;
    private boolean locationServiceEnabled;
    private boolean started;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static synchronized NBSAppAgent setLicenseKey(String licenseKey) {
        instance = new NBSAppAgent(licenseKey);
        return instance;
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        this.locationServiceEnabled = enabled;
        return this;
    }

    public void start(Context context) {
        started = context != null;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public boolean isLocationServiceEnabled() {
        return locationServiceEnabled;
    }

    public boolean isStarted() {
        return started;
    }
}

// Stand-in for the Landi (Lakala) smart band SDK (com.landicorp): DeviceInfo (SDK not served by any registry).
package com.landicorp.robert.comm.api;

/** A Bluetooth device: its address (identifier) and name. */
public class DeviceInfo {

    private String identifier;
    private String name;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

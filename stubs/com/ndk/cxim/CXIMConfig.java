// Stand-in for the CXIM chat-room client SDK (com.ndk.cxim): CXIMConfig (SDK not served by any registry).
package com.ndk.cxim;

/** Settings of the chat-room client: the device kind and the folder for its local data. */
public class CXIMConfig {

    public CXIMDefines.CXDevice Device = CXIMDefines.CXDevice.CXDevice_android;
    public String fileDir;
}

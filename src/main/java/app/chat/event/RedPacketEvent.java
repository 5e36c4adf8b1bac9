/*
 * Immutable pair fixed in the constructor. context is the screen instance itself, so a receiver
 * can compare it with its own activity before acting on packetData.
 */
package app.chat.event;

import android.content.Context;

/**
 * Posted when a red packet attachment is tapped: the screen it was tapped in and the packet's
 * data, so only that screen opens it.
 */
public class RedPacketEvent {

    public final Context context;
    public final String packetData;

    public RedPacketEvent(Context context, String packetData) {
        this.context = context;
        this.packetData = packetData;
    }

    public Context getContext() {
        return context;
    }

    public String getPacketData() {
        return packetData;
    }
}

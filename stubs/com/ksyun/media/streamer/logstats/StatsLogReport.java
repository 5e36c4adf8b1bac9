// Stand-in for the Kingsoft Cloud (KSY) live SDK streamer: StatsLogReport (SDK not served by any registry).
package com.ksyun.media.streamer.logstats;

/** The streamer's statistics log. */
public class StatsLogReport {

    /** Receives one line of the statistics log. */
    public interface OnLogEventListener {
        void onLogEvent(StringBuilder singleLine);
    }
}

/*
 * One static timestamp is shared by every caller, and the check is synchronized so that two
 * threads cannot both pass within one interval.
 */
package app.util;

/**
 * Guards against the same action being fired twice in a row (a double tap, or a page sending one
 * command twice): a call within the interval of the last accepted one is refused.
 */
public class NetworkUtil {
    /** Calls closer than this to the last accepted one are refused. */
    public static final long INTERVAL_MS = 800;

    private static long lastTime;

    /**
     * True when the last accepted call was less than the interval ago; otherwise records this
     * call and answers false.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Refused calls do not move lastTime. Example: if a call is accepted at 1000 ms, a call at
        // 1500 (500 apart) is refused and one at 1900 (900 apart) is accepted. A clock that went
        // back makes now smaller than lastTime, and the call is then accepted.
        if (now - lastTime < INTERVAL_MS && now >= lastTime) {
            return true;
        }
        lastTime = now;
        return false;
    }

    /** Same guard as {@link #isFastClick()}, for actions that are not taps. */
    public static boolean isBlocked() {
        return isFastClick();
    }
}

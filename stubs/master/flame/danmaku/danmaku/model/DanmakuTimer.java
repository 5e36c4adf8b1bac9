// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): DanmakuTimer.
package master.flame.danmaku.danmaku.model;

/** The play clock of a danmaku view, in milliseconds. */
public class DanmakuTimer {

    public long currMillisecond;

    public long update(long curr) {
        long last = curr - currMillisecond;
        currMillisecond = curr;
        return last;
    }
}

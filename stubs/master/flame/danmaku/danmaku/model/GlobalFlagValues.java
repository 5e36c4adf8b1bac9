// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): GlobalFlagValues.
package master.flame.danmaku.danmaku.model;

/** Flags shared by the danmakus of one context; a change of settings raises them. */
public class GlobalFlagValues {

    public int MEASURE_RESET_FLAG = 0;
    public int VISIBLE_RESET_FLAG = 0;

    public void updateAll() {
        MEASURE_RESET_FLAG++;
        VISIBLE_RESET_FLAG++;
    }
}

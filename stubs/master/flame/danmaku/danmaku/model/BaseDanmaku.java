// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): BaseDanmaku.
package master.flame.danmaku.danmaku.model;

/** One comment flying over the video: its text, style, time and where it is drawn. */
public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int textColor;
    public float textSize;
    public int textShadowColor;
    public int padding;
    public byte priority;
    public boolean isLive;
    public Object tag;
    public GlobalFlagValues flags;
    private DanmakuTimer timer;
    private java.util.Map<Integer, Object> tags;
    private long time;
    private float left;
    private float top;
    private float right;
    private float bottom;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public DanmakuTimer getTimer() {
        return timer;
    }

    public void setTimer(DanmakuTimer timer) {
        this.timer = timer;
    }

    public Object getTag(int key) {
        return tags == null ? null : tags.get(key);
    }

    public void setTag(int key, Object tag) {
        if (tags == null) {
            tags = new java.util.HashMap<>();
        }
        tags.put(key, tag);
    }

    public void layout(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}

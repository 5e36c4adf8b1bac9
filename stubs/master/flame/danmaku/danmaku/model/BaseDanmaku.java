// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): BaseDanmaku.
package master.flame.danmaku.danmaku.model;

/** One comment flying over the video: its text, style, time and where it is drawn. */
public class BaseDanmaku {

    public CharSequence text;
    public int textColor;
    public float textSize;
    public int textShadowColor;
    public int padding;
    public byte priority;
    public boolean isLive;
    public Object tag;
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

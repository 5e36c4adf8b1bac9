/*
 * Carries one push state change over EventBus to FloatingShareView.handlePush; there url is read
 * only for TYPE_START and message only for TYPE_FAIL.
 */
package app.screenshare;

/**
 * 推流开始、结束或失败事件
 */
public class PushEvent {
    public static final int TYPE_START = 0;
    public static final int TYPE_END = 1;
    public static final int TYPE_FAIL = 2;

    public int type;
    public String url;
    public String message;

    public PushEvent(int type, String url, String message) {
        this.type = type;
        this.url = url;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}

/*
 * Mutable holder for one push alert, with public fields plus matching getters and setters and no
 * validation or copying.
 */
package app.push.parcel;

public class PushAlertItem {
    public String content;
    /**
     * Boxed, so code and time can be null, while status is a primitive that defaults to 0.
     */
    public Integer code;
    public Long time;
    public String title;
    public String extra;
    public String url;
    public int status;

    public PushAlertItem() {
    }

    /**
     * Parameters come in a different order from the field declarations, so callers must pass code,
     * time, title, content, url, status and then extra.
     */
    public PushAlertItem(Integer code, Long time, String title, String content, String url, int status, String extra) {
        this.code = code;
        this.time = time;
        this.title = title;
        this.content = content;
        this.url = url;
        this.status = status;
        this.extra = extra;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getContent() {
        return this.content;
    }

    public Integer getCode() {
        return this.code;
    }

    public Long getTime() {
        return this.time;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

package app.push.parcel;

/**
 * Plain holder for one push alert; code and time are boxed and may be null, while status defaults
 * to 0.
 */
public class PushAlertItem {
    public String content;
    public Integer code;
    public Long time;
    public String title;
    public String extra;
    public String url;
    public int status;

    public PushAlertItem() {
    }

    /**
     * Argument order differs from field order: content comes fourth and url fifth, after title.
     */
    public PushAlertItem(Integer num, Long l, String str, String str2, String str3, int i, String str4) {
        this.code = num;
        this.time = l;
        this.title = str;
        this.content = str2;
        this.url = str3;
        this.status = i;
        this.extra = str4;
    }

    public void setCode(Integer num) {
        this.code = num;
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

    public void setTime(Long l) {
        this.time = l;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setStatus(int i) {
        this.status = i;
    }
}

// Stand-in for the Umeng share SDK: BaseMediaObject (SDK not served by any registry).
package com.umeng.socialize.media;

/** What is shared: a title, a description and a thumbnail. */
public abstract class BaseMediaObject {

    protected String title;
    protected String description;
    protected UMImage thumb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}

// Stand-in for Tencent XG push (com.tencent.android.tpush; not served by any registry): XGLocalMessage.
package com.tencent.android.tpush;

import java.util.HashMap;

/** A notification the app raises itself: title, content, custom data and the activity to open. */
public class XGLocalMessage {

    private String title;
    private String content;
    private HashMap<String, Object> customContent = new HashMap<>();
    private String activity;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public HashMap<String, Object> getCustomContent() {
        return customContent;
    }

    public void setCustomContent(HashMap<String, Object> customContent) {
        this.customContent = customContent;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }
}

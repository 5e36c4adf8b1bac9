package com.elnoren.mobile.recent;

/**
 * One recently used resource as the record sync uploads it (a JSON array of these): its category,
 * key, category name and content, whether it is pinned (topsign) and the user.
 */
public class RecentResourceUploadItem {
    private String cataid;
    private String key;
    private String cataName;
    private String content;
    private int topsign;
    private String uid;

    public String getCataid() {
        return cataid;
    }

    public void setCataid(String cataid) {
        this.cataid = cataid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCataName() {
        return cataName;
    }

    public void setCataName(String cataName) {
        this.cataName = cataName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTopsign() {
        return topsign;
    }

    public void setTopsign(int topsign) {
        this.topsign = topsign;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

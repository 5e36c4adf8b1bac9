// Stand-in for the Umeng share SDK: UMWeb (SDK not served by any registry).
package com.umeng.socialize.media;

/** A web page to share. */
public class UMWeb extends BaseMediaObject {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}

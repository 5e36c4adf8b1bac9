// Stand-in for the Baidu OCR SDK: AccessToken (SDK not served by any registry).
package com.baidu.ocr.sdk.model;

/** The token OCR requests are made with. */
public class AccessToken {

    private final String accessToken;
    private final long expiresTime;

    public AccessToken(String accessToken, long expiresTime) {
        this.accessToken = accessToken;
        this.expiresTime = expiresTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean hasExpired() {
        return System.currentTimeMillis() > expiresTime;
    }
}

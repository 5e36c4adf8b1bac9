/*
 * Static builders that append fixed paths and query values to ApiUrls.CLOUD_URL; the addresses are
 * built on every call rather than stored.
 */
package com.elnoren.mobile;

import app.config.ApiUrls;

/**
 * Addresses of the cloud disk requests that the save screen makes, all under the configurable
 * cloud host (ApiUrls.CLOUD_URL).
 */
public class UrlConstants {

    /** The user's upload token ("status" 2001 and "sessionKey" in the reply). */
    public static String getCloudTokenUrl(String puid) {
        // CLOUD_URL is joined directly with paths such as "api/..." and "upload", so it must end
        // with a slash; puid, crc and clientType are appended exactly as given.
        return ApiUrls.CLOUD_URL + "api/token/uservalid?puid=" + puid;
    }

    /** Asks whether the server already holds a file with this crc. */
    public static String getUploadCheckUrl(String crc, String clientType) {
        return ApiUrls.CLOUD_URL + "api/crcstatus?crc=" + crc + "&v=" + clientType;
    }

    /** Saves a file the server already holds, by its crc, into a folder. */
    public static String getCrcUploadUrl() {
        return ApiUrls.CLOUD_URL + "api/newfle";
    }

    /** Uploads a file's bytes into a folder. */
    public static String getUploadUrl() {
        return ApiUrls.CLOUD_URL + "upload";
    }
}

/*
 * Builds the upload address by appending "upload" to the cloud base address each time it is asked.
 */
package app.common.config;

import app.config.ApiUrls;

/**
 * Where files of the cloud list are uploaded to, on the configurable cloud host.
 */
public class UploadConfig {

    public static String getUploadUrl() {
        return ApiUrls.CLOUD_URL + "upload";
    }
}

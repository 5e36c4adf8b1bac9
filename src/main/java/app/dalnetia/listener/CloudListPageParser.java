/*
 * Parses a list response for CloudFolderFragment. It reads the body in full as a string and passes
 * it to CloudFolderFragment.parseListResponse, exactly as CloudListLoadParser and
 * CloudListRefreshParser do.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CloudListPageParser extends TypeToken<CloudListResponse> {
    public final CloudFolderFragment controller;

    public CloudListPageParser(CloudFolderFragment controller) {
        this.controller = controller;
    }

    @Override
    public CloudListResponse parseBody(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CloudFolderFragment.parseListResponse(controller,json);
    }
}

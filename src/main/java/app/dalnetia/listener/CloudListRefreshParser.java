/*
 * Parses a list response for CloudFolderFragment by reading the entire body as a string and
 * delegating to CloudFolderFragment.parseListResponse. The body code is identical to
 * CloudListLoadParser and CloudListPageParser.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CloudListRefreshParser extends TypeToken<CloudListResponse> {

    public final CloudFolderFragment controller;

    public CloudListRefreshParser(CloudFolderFragment controller) {
        this.controller = controller;
    }

    @Override
    public CloudListResponse parseBody(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CloudFolderFragment.parseListResponse(controller,json);
    }
}

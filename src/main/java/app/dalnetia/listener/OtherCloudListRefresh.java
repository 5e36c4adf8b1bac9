/*
 * Parses a refresh response for the folder fragment. It reads the body as text and hands it to the
 * fragment's list parser.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

public class OtherCloudListRefresh extends TypeToken<CloudListResponse> {
    public final CloudFolderFragment fragment;

    public OtherCloudListRefresh(CloudFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CloudListResponse parseBody(ResponseBody body) throws IOException {
        // The body is consumed here; a read failure propagates as IOException.
        String json = body.string();
        return CloudFolderFragment.parseListResponse(fragment, json);
    }
}

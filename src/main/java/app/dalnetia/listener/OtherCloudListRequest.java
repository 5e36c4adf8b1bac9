/*
 * Parses a list-request response for the folder fragment. It reads the body text and delegates to
 * the fragment's parser, exactly as OtherCloudListRefresh does.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

public class OtherCloudListRequest extends TypeToken<CloudListResponse> {
    public final CloudFolderFragment fragment;

    public OtherCloudListRequest(CloudFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CloudListResponse parseBody(ResponseBody body) throws IOException {
        // The body is read once; an I/O error is thrown to the caller.
        String json = body.string();
        return CloudFolderFragment.parseListResponse(fragment, json);
    }
}

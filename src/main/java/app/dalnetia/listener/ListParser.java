/*
 * Reads a listing response body as text and passes it to the folder fragment's parser to build a
 * CloudListResponse.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ListParser extends TypeToken<CloudListResponse> {

    public final CloudFolderFragment host;

    public ListParser(CloudFolderFragment host) {
        this.host = host;
    }

    @Override
    public CloudListResponse parseBody(ResponseBody body) throws IOException {
        // Consumes the body, so it cannot be read a second time.
        String json = body.string();
        return CloudFolderFragment.parseListResponse(host, json);
    }
}

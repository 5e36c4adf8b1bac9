/*
 * Reads a cloud list response body as text and hands the string to the fragment's own parsing
 * routine, so list JSON is decoded there rather than by a fixed Gson mapping.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CloudListResponseParser extends TypeToken<CloudListResponse> {

    public final CloudFragment fragment;

    public CloudListResponseParser(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CloudListResponse parseBody(ResponseBody body) throws IOException {
        String content = body.string();
        return CloudFragment.callParseListResponse(fragment, content);
    }
}

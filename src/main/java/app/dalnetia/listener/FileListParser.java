/*
 * Converts a folder listing response body into a CloudListResponse by reading the body as text and
 * passing it to the fragment's list parser.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

public class FileListParser extends TypeToken<CloudListResponse> {

    public final CloudFragment fragment;

    public FileListParser(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CloudListResponse parseBody(ResponseBody body) throws IOException {
        String json = body.string();
        // An IOException from reading the body propagates to the caller.
        return CloudFragment.callParseListResponse(fragment, json);
    }
}

/*
 * Turns the response body of a share-cancel request into a CloudBaseResponse by reading it as text
 * and handing it to the fragment's shared parser.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads the answer to cancelling a share through the fragment's base parser.
 */
public class RenameResponseParser extends TypeToken<CloudBaseResponse> {
    public final CloudFragment fragment;

    public RenameResponseParser(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CloudBaseResponse parseBody(ResponseBody body) throws IOException {
        // string() reads the whole body at once and consumes it, so the body is read only here.
        String json = body.string();
        return CloudFragment.callParseBaseResponse(fragment, json);
    }
}

/*
 * Parses a list response for the cloud fragment. It reads the body text and passes it to the
 * fragment's list parser, which defines the structure and any handling of bad input.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CloudFragmentDataRequest extends TypeToken<CloudListResponse> {
    public final CloudFragment fragment;

    public CloudFragmentDataRequest(CloudFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public CloudListResponse parseBody(ResponseBody body) throws IOException {
        // The body can be read once only; an I/O error propagates as IOException.
        String json = body.string();
        return CloudFragment.callParseListResponse(fragment, json);
    }
}

/*
 * Parses an action response for the cloud fragment. It reads the body as text and delegates to the
 * fragment's base-response parser, so the fragment decides the format and how failures are
 * handled.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CloudFragmentActionRequest extends TypeToken<CloudBaseResponse> {
    public final CloudFragment fragment;

    public CloudFragmentActionRequest(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CloudBaseResponse parseBody(ResponseBody body) throws IOException {
        // Reading consumes the body; a read error surfaces as IOException.
        String json = body.string();
        return CloudFragment.callParseBaseResponse(fragment, json);
    }
}

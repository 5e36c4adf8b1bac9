/*
 * Reads the delete answer's body as text and hands it to the fragment's base-response parser,
 * which builds the CloudBaseResponse.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads the answer to deleting one of the user's own files through the fragment's base parser.
 */
public class DeleteResponseParser extends TypeToken<CloudBaseResponse> {
    public final CloudFragment fragment;

    public DeleteResponseParser(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CloudBaseResponse parseBody(ResponseBody body) throws IOException {
        // string() reads the whole body at once, and it can be read only once.
        String json = body.string();
        return CloudFragment.callParseBaseResponse(fragment, json);
    }
}

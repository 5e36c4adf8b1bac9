/*
 * Reads a folder listing body fully as a string and lets CloudFragment.callParseListResponse build
 * the CloudListResponse for the stored fragment. No parsing happens in this class itself.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CloudListConverter extends TypeToken<CloudListResponse> {
    public final CloudFragment fragment;

    public CloudListConverter(CloudFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public CloudListResponse parseBody(ResponseBody body) throws IOException {
        String response = body.string();
        return CloudFragment.callParseListResponse(fragment, response);
    }
}
